/*
 * Extends JsShare with five more share properties: two poster sources (a URL and a Base64 string),
 * a flag to share the poster, a cover image URL and a time string. Each property has a plain
 * getter and setter with no checks or conversion.
 */
package com.dravator.basic.dao.model.others.jsbridge;

import net.dravator.jssdk.JsShare;

public class XhJsShareData extends JsShare {
    private String posterImageUrl;
    private String posterBase64;
    /**
     * Stays false until setSharePoster is called.
     */
    private boolean sharePoster;
    private String coverImageUrl ;
    private String time ;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getPosterBase64() {
        return posterBase64;
    }

    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    public String getTime() {
        return time;
    }

    public boolean isSharePoster() {
        return sharePoster;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setPosterBase64(String posterBase64) {
        this.posterBase64 = posterBase64;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public void setSharePoster(boolean sharePoster) {
        this.sharePoster = sharePoster;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
