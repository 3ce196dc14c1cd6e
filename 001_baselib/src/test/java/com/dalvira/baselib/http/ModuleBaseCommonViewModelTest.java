package com.dalvira.baselib.http;

import com.dalvira.baselib.base.DalviraPathManager;

/**
 * The request pipeline through this module's own CommonViewModel, which re-signs in through
 * module_base's route.
 */
public class ModuleBaseCommonViewModelTest extends CommonViewModelTest {

    @Override
    protected String reSignInRoute() {
        return DalviraPathManager.ReadeSignAty;
    }
}
