package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * A "six double" page: its big and small news items, kept as parsed JSON objects.
 */
public class SixShuangBean implements Parcelable {

    private List<Object> bigImgContentList;
    private List<Object> smallImgContentList;
    private com.dravator.basic.dao.model.response.ChannelBean channelApiVo;

    public List<Object> getBigImgContentList() {
        return bigImgContentList;
    }

    public List<Object> getSmallImgContentList() {
        return smallImgContentList;
    }

    /** The channel the page belongs to; its name titles the page's tab. */
    public com.dravator.basic.dao.model.response.ChannelBean getChannelApiVo() {
        return channelApiVo;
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

    public static final Creator<SixShuangBean> CREATOR = new Creator<SixShuangBean>() {
        @Override
        public SixShuangBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SixShuangBean.class);
        }

        @Override
        public SixShuangBean[] newArray(int size) {
            return new SixShuangBean[size];
        }
    };
}
