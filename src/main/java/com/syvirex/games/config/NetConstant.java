package com.syvirex.games.config;

public class NetConstant {

    /**
     * The status API's base URL, taken from the system property "status.base_url".
     */
    public static String GET_BASE_URL() {
        // The property is read on each call, so a value set later still takes effect.
        return System.getProperty("status.base_url", "http://localhost:8080/");
    }
}
