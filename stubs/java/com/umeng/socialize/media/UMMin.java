/*
 * Stand-in for Umeng share (com.umeng.umsdk:share-core, not served by Maven Central or any registry here):
 * a WeChat mini program to share (page path and program id).
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public final String webpageUrl;
    public String path;
    public String userName;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
