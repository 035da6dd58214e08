/*
 * Keeps a recently used entry keyed by id and tied to the current user, or to the tourist key when
 * no user id exists, with an optional MiniProgramBean and ServiceBean. It is Parcelable, but only
 * id and the two beans go into the Parcel. userId is resolved at construction from UserManager and
 * is not carried across a Parcel.
 */
package com.dravator.basic.dao.db.entities;

import app.login.UserManager;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

public class XaRecentlyUsedServiceData implements Parcelable {

    /**
     * Stands in for userId when UserManager reports none, both in the id constructor and as the
     * fallback in getUserId.
     */
    public static final String KEY_TOURIST = "tourist";

    private String id;

    /**
     * 用户ID
     */
    private String userId;

    private MiniProgramBean miniProgramBean;

    private ServiceBean serviceBean;

    public static final Creator<XaRecentlyUsedServiceData> CREATOR = new Creator<XaRecentlyUsedServiceData>() {
        @Override
        public XaRecentlyUsedServiceData createFromParcel(Parcel in) {
            return new XaRecentlyUsedServiceData(in);
        }

        @Override
        public XaRecentlyUsedServiceData[] newArray(int size) {
            return new XaRecentlyUsedServiceData[size];
        }
    };

    /**
     * Reads the current user id once, here, so a later change of logged-in user does not change
     * the owner of an existing record.
     */
    public XaRecentlyUsedServiceData(String id) {
        this.id = id;
        String userId = UserManager.getInstance().getUserId();
        if (userId == null) {
            this.userId = KEY_TOURIST;
        } else {
            this.userId = userId;
        }
    }


    public String getId() {
        return id;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    /**
     * Reads id, miniProgramBean and serviceBean in writeToParcel's order. userId is left null, so
     * getUserId reports KEY_TOURIST for any instance rebuilt from a Parcel.
     */
    public XaRecentlyUsedServiceData(Parcel in) {
        id = in.readString();
        miniProgramBean = in.readParcelable(MiniProgramBean.class.getClassLoader());
        serviceBean = in.readParcelable(ServiceBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId == null ? KEY_TOURIST : userId;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(miniProgramBean, flags);
        dest.writeParcelable(serviceBean, flags);
    }
}
