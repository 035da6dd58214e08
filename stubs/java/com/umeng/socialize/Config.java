/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core, not served by Maven Central or any registry here):
 * which mini program version a share opens (release unless set to test or preview).
 */
package com.umeng.socialize;

public class Config {
    public static String miniType = "release";

    public static void setMiniTest() {
        miniType = "test";
    }

    public static void setMiniPreView() {
        miniType = "preview";
    }
}
