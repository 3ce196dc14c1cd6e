/*
 * LoadSir state callback shown while loading; it only supplies the loading layout resource.
 */
package com.dalvira.baselib.http.callback;

import com.kingja.loadsir.callback.Callback;
import com.dalvira.baselib.R;

/**
 * 加载中界面
 */

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loading;
    }
}
