package com.sydalin.app1.z777hero;

/**
 * Build configuration constants.
 */
public final class BuildConfig {

    /** Application id. */
    public static final String APPLICATION_ID = "com.sydalin.app1.z777hero";

    /** Build type. */
    public static final String BUILD_TYPE = "release";

    /** Flavor type. */
    public static final String FLAVOR = "pro";

    /** Indicate if the build is for debugging. */
    public static final boolean DEBUG = false;

    /** versionCode. */
    public static final int VERSION_CODE = 1000;

    /** versionName. */
    public static final String VERSION_NAME = "1.0.0";
}
