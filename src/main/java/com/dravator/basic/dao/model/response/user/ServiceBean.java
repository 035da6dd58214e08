/*
 * Holds one service's id, names, icon, cover, description, url and int type, and crosses component
 * bounds as a Parcelable. Equality and hashing look at id alone, so two beans that differ in every
 * other field still match. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import app.dialog.NamedIcon;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One service entry (a link, an inner module or an O2O page by type and url). Two services are
 * equal when their ids match, so a cached copy matches the one loaded from the server.
 */
public class ServiceBean implements Parcelable, NamedIcon {
    private String id;
    private String servicename;
    private String name;
    private String icon;
    private String mCoverImg_s;
    private String description;
    private String url;
    private int type;

    public ServiceBean() {
    }

    /**
     * Builds a bean carrying only an id, which is enough to match a full bean through equals, for
     * example when looking one up in a list.
     */
    public ServiceBean(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // ServiceBean even when the ids match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so two beans built with the no-arg
        // constructor match each other.
        return TextUtils.equals(id, ((ServiceBean) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, with null as 0, so beans that equals treats as the same always share a
        // hash code.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(servicename);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(mCoverImg_s);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeInt(type);
    }

    /**
     * Reads the seven strings and then the int in writeToParcel's order; a field added on one side
     * must be added at the same position on the other.
     */
    public ServiceBean(Parcel in) {
        id = in.readString();
        servicename = in.readString();
        name = in.readString();
        icon = in.readString();
        mCoverImg_s = in.readString();
        description = in.readString();
        url = in.readString();
        type = in.readInt();
    }

    public static final Creator<ServiceBean> CREATOR = new Creator<ServiceBean>() {
        @Override
        public ServiceBean createFromParcel(Parcel source) {
            return new ServiceBean(source);
        }

        @Override
        public ServiceBean[] newArray(int size) {
            return new ServiceBean[size];
        }
    };
}
