package com.dalvira.baselib.utils;

import android.content.Context;

/**
 * Holds the application context that BaseApplication hands in at start.
 */
public class Utils {

    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
