/*
 * Identifies one channel list JSON by id and code and carries its path and version. Equality and
 * hashing use only id and code, so a list lookup matches a channel whatever its version. The entry
 * crosses Parcels field by field, written and read in the same order.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Version entry of one channel list JSON. Two entries are the same channel when id and code match;
 * the version does not take part, so a newer version replaces the old entry in a list.
 */
public class ChannelJson implements Parcelable {

    private String id;
    private String code;
    private String jsonPath;
    private long version;

    public ChannelJson(String id, String code, String jsonPath, long version) {
        this.id = id;
        this.code = code;
        this.jsonPath = jsonPath;
        this.version = version;
    }

    protected ChannelJson(Parcel in) {
        id = in.readString();
        code = in.readString();
        jsonPath = in.readString();
        version = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelJson)) {
            return false;
        }
        ChannelJson other = (ChannelJson) o;
        // TextUtils.equals treats two nulls as equal, so entries with null ids and the same code
        // match. Version and jsonPath are ignored: id 7 with code news at version 3 equals id 7
        // with code news at version 5.
        return TextUtils.equals(id, other.id) && TextUtils.equals(code, other.code);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: only id and code feed the hash, with null counted as 0, so equal entries
        // hash alike. An entry whose id and code are both null hashes to 0.
        return (id == null ? 0 : id.hashCode()) * 31 + (code == null ? 0 : code.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, code, jsonPath, version must match the reads in the Parcel constructor;
        // swapping two writes would put values into the wrong fields.
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(jsonPath);
        dest.writeLong(version);
    }

    public static final Creator<ChannelJson> CREATOR = new Creator<ChannelJson>() {
        @Override
        public ChannelJson createFromParcel(Parcel in) {
            return new ChannelJson(in);
        }

        @Override
        public ChannelJson[] newArray(int size) {
            return new ChannelJson[size];
        }
    };
}
