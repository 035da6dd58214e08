/*
 * A public-cloud parameter with versionName, salt and appId fixed to empty strings. getMap
 * therefore sends no versionName and an empty appKey, and signs only the remaining non-empty
 * values.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐内容列表参数
 */

public class RecommendPublicCloudParam extends PublicCloudBaseParam {

    public RecommendPublicCloudParam() {
        this.versionName = "";
        this.salt = "";
        this.appId = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing to the Parcel. An unparcelled copy gets a new siteId and timestamp from the
     * implicit parent constructor, not the sender's values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    // 不从 Parcel 读取数据，与无参构造一致
    public RecommendPublicCloudParam(Parcel in) {
        this.versionName = "";
        this.salt = "";
        this.appId = "";
    }

    public static final Parcelable.Creator<RecommendPublicCloudParam> CREATOR = new Parcelable.Creator<RecommendPublicCloudParam>() {

        @Override
        public RecommendPublicCloudParam createFromParcel(Parcel in) {

            return new RecommendPublicCloudParam(in);
        }

        @Override
        public RecommendPublicCloudParam[] newArray(int size) {
            return new RecommendPublicCloudParam[size];
        }
    };
}
