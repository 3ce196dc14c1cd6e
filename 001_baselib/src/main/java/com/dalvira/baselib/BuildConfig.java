package com.dalvira.baselib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalvira.baselib";
  public static final String BUILD_TYPE = "release";
}
