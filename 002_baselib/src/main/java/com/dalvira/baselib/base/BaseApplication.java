package com.dalvira.baselib.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvira.baselib.utils.Utils;

/**
 * The library's Application: the app's own Application extends it, or the manifest names it.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // ActivityUtils finds the top activity through the callbacks this registers.
        com.blankj.utilcode.util.Utils.init(this);
        ARouter.init(this);
    }
}
