package net.dravator.jssdk;

/** A page's request to play a video. */
public class JsVideo {
    public String url;
}
