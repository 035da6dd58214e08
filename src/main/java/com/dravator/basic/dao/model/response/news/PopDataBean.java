/*
 * Holds one pop-up or floating window entry from a server reply. It has getters only, so its
 * fields are filled when the reply is parsed. To pass between Android components it implements
 * Parcelable by writing itself out as a single JSON string and building a new instance from that
 * string. Because of this, both directions must use the same Gson field mapping.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.google.gson.Gson;

/**
 * A pop-up or floating window: content, link and display time.
 */
public class PopDataBean implements Parcelable {

    private String contentId;
    private String title;
    private String outUrl;
    private long startTime;
    private int contentType;
    /**
     * The nested advert is written and read inside the same JSON string as the other fields, so it
     * needs no Parcelable support of its own.
     */
    private AdvertBean advertBean;
    private String ratio;
    private int showType;
    private String ejectUrl;
    private String floatUrl;
    private String floatTitle;
    private long endTime;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getContentType() {
        return contentType;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public String getRatio() {
        return ratio;
    }

    public int getShowType() {
        return showType;
    }

    public String getEjectUrl() {
        return ejectUrl;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public String getFloatTitle() {
        return floatTitle;
    }

    public long getEndTime() {
        return endTime;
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

    public static final Creator<PopDataBean> CREATOR = new Creator<PopDataBean>() {
        @Override
        public PopDataBean createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote and returns a new object built
            // from it, never the sender's instance.
            return new Gson().fromJson(in.readString(), PopDataBean.class);
        }

        @Override
        public PopDataBean[] newArray(int size) {
            return new PopDataBean[size];
        }
    };
}
