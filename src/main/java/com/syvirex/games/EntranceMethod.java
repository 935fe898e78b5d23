/*
 * Supplies fixed values: a class name and a name prefix, both built from one shared base string,
 * plus a version string and zero.
 */
package com.syvirex.games;

public class EntranceMethod {

    public static String nativeClassName() {
        String mainName = "com_sydalin_app1_z777hero";
        return "com.syvirex.games.interactive." + mainName + "_Method";
    }

    public static String nativeMethodPrefix() {
        String mainName = "com_sydalin_app1_z777hero";
        return mainName + "_";
    }

    public static String getMethodVersion() {
        return "130";
    }
    public static int onfireDate() {
        return 0;
    }
}
