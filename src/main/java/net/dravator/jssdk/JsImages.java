package net.dravator.jssdk;

import java.util.List;

/** A page's request to preview images: all urls and the one shown first. */
public class JsImages {
    private List<String> urls;
    private String current;

    public List<String> getUrls() {
        return urls;
    }

    public String getCurrent() {
        return current;
    }
}
