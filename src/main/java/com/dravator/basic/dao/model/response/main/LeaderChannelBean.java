/*
 * A leader channel node with a name, an id and a list of child nodes of the same type, so channels
 * form a tree. It is parcelled as one Gson JSON string.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

/**
 * A leader channel and its child channels.
 */
public class LeaderChannelBean implements Parcelable {

    private String name;
    private List<LeaderChannelBean> children;
    private String id;

    public String getName() {
        return name;
    }

    public List<LeaderChannelBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public boolean hasChildren() {
        // False both for a null list and for an empty one, so callers can test this instead of
        // checking children for null.
        return children != null && !children.isEmpty();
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
        // Gson walks children recursively, so the whole subtree under this node goes into the one
        // string and comes back whole.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LeaderChannelBean> CREATOR = new Creator<LeaderChannelBean>() {
        @Override
        public LeaderChannelBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LeaderChannelBean.class);
        }

        @Override
        public LeaderChannelBean[] newArray(int size) {
            return new LeaderChannelBean[size];
        }
    };
}
