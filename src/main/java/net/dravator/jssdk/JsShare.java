package net.dravator.jssdk;

/** A page's share request: what to share and on which platform. */
public class JsShare {
    public String title;
    public String desc;
    public String imgUrl;
    public String link;
    public String platform;
}
