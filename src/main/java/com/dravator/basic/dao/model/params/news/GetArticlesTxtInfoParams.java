/*
 * Sends a single ids string. getMap places it into the inherited map, then calls the base getMap
 * and returns that call's result. In a Parcel, ids follows the BaseParam fields in both
 * writeToParcel and the constructor.
 */
package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

public class GetArticlesTxtInfoParams extends BaseParam {

    private String ids;

    public GetArticlesTxtInfoParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIds() {
        return ids;
    }

    @Override
    public HashMap<String, String> getMap() {
        // Unlike the sibling classes here, this entry is added before the base call, and the map
        // returned is whatever the base method hands back.
        map.put("ids", ids);
        return super.getMap();
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // ids must stay the last value written, to match the single read that follows super(in) in
        // the Parcel constructor.
        dest.writeString(this.ids);
    }

    public GetArticlesTxtInfoParams(Parcel in) {
        super(in);
        this.ids = in.readString();
    }

    public static final Parcelable.Creator<GetArticlesTxtInfoParams> CREATOR = new Parcelable.Creator<GetArticlesTxtInfoParams>() {
        @Override
        public GetArticlesTxtInfoParams createFromParcel(Parcel source) {
            return new GetArticlesTxtInfoParams(source);
        }

        @Override
        public GetArticlesTxtInfoParams[] newArray(int size) {
            return new GetArticlesTxtInfoParams[size];
        }
    };
}
