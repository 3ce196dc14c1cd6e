package com.dalvira.baselib.base;

/**
 * Route paths of the app's activities.
 */
public class DalviraPathManager {
    /**
     * Each path identifies one activity, so values must stay distinct.
     */
    public static final String ReadeSignAty = "/module_base/aty/readesign";
    public static final String MainAty = "/app/aty/main";
}
