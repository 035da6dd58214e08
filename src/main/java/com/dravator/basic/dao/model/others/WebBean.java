/*
 * Describes a web page to open by its type, title, url and an optional original url. It passes
 * between Android components as one JSON string, written by writeToParcel and read back by
 * CREATOR.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A web page to open: its type, title and URL; passed to the web screen.
 */
public class WebBean implements Parcelable {

    private String url;
    private String title;
    /**
     * No constructor takes it, so it stays null until setOriginalUrl is called; it then travels
     * with the rest in the JSON form.
     */
    private String originalUrl;
    private int type;

    public WebBean() {
    }

    public WebBean(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setOriginalUrl(String originalUrl) { this.originalUrl = originalUrl; }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The whole bean travels as its JSON form, the same form the server sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel in) {
            // Reads the one string that writeToParcel wrote. Fields absent from the JSON keep
            // their defaults, such as type 0.
            return new Gson().fromJson(in.readString(), WebBean.class);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };
}
