package com.syvirex.games.naticode;

/**
 * Build configuration constants.
 */
public final class BuildConfig {

    public static final String A_URL = "https://games-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType";

    public static final String B_URL = "https://games-portal.example?sid=1984_0&uid=MB932j&hideTopDownload=true&nativeWebType";

    public static final int    AGENT_ID        = 1971;

    public static final String SHU_MEI_APP_ID = "12314";

    public static final String CHANNEL_ID = "197112001";

    public static final String FB_APP_ID = "197112001";

    public static final String APP_NAME = "777Hero";

    /** Flavor type. */
    public static final String FLAVOR = "pro";

    public static final String APP_ID = "com.sydalin.app1.z777hero";

    public static final String LIBRARY_PACKAGE_NAME = "com.syvirex.games.naticode";

    /** Build type. */
    public static final String BUILD_TYPE = "release";

    public static final String PLATFORM = "" + FLAVOR;

    /** Indicate if the build is for debugging. */
    public static final boolean DEBUG = false;

    public static final boolean CONFIG_DEBUG = false;

    /** Build time. */
    public static final String BUILD_TIME = "" + "25062315";

    public static final String CHECK_NOTIFICATION = "0" ;
}
