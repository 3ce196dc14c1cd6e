/*
 * Holds one route-path string constant used as a navigation target.
 */
package com.dalvira.baselib.utils;

/**
 * 路由跳转控制类
 *
 */
public class PathManager {

    public static final String ReadeSignAty = "/android_zagmatic/aty/readesignAty";


}
