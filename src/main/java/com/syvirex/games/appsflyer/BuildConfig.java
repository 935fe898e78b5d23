package com.syvirex.games.appsflyer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syvirex.games.appsflyer";
  public static final String BUILD_TYPE = "release";
  public static final String APPS_FLYER_KEY = "YOUR_APPS_FLYER_KEY";
}
