/*
 * Carries a content id on top of the BaseParam fields. getMap is inherited, so contentId is not
 * added to the request map, while parcelling appends it after the parent's fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;

public class ContentIdParam extends BaseParam {


    private String contentId;


    public ContentIdParam(String contentId) {
        this.contentId = contentId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        contentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(contentId);
    }

    public ContentIdParam() {
    }

    public ContentIdParam(Parcel in) {
        super(in);
        contentId = in.readString();
    }

}
