/*
 * Holds a media account's application record as the back end sends it, read only through getters,
 * with no setters in the class. To pass it between Android components, writeToParcel flattens the
 * whole record into one JSON string with Gson and CREATOR rebuilds it from that string. Because
 * Gson works from the fields, the parcel form follows the field set by itself, nested lists
 * included, and a field added or renamed here needs no parcel code.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * A media account's application record, as the certification forms edit it: the account (name,
 * logo, description, groups, area, services), the applicant's identity and documents, and the
 * organisation's details. createWay 1 marks a record created by the back office.
 */
public class MediaDetailBean implements Parcelable {

    private String id;
    private String name;
    private String logo;
    private String phone;
    private String realName;
    private int createWay;
    private String description;
    /**
     * Gson serializes the groups together with the rest of the record, so each group keeps its
     * code. MediaInfoGroupsBean's own parcel methods take no part in this trip.
     */
    private List<MediaInfoGroupsBean> groups;
    private String province;
    private String city;
    private String county;
    private List<MediaServiceBean> serviceList;
    private String identityFile1;
    private String identityFile2;
    private String idNumber;
    private String code;
    private String email;
    private String orgName;
    private String telephone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getRealName() {
        return realName;
    }

    public int getCreateWay() {
        return createWay;
    }

    public String getDescription() {
        return description;
    }

    public List<MediaInfoGroupsBean> getGroups() {
        return groups;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public String getIdentityFile1() {
        return identityFile1;
    }

    public String getIdentityFile2() {
        return identityFile2;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTelephone() {
        return telephone;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; it carries only a string.
        return 0;
    }

    /** The record travels as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MediaDetailBean> CREATOR = new Creator<MediaDetailBean>() {
        @Override
        public MediaDetailBean createFromParcel(Parcel in) {
            // The one readString matches the one writeString above; a second read or write on
            // either side would break the round trip. Gson builds a new instance and fills the
            // fields by reflection, which is why the class needs no setters.
            return new Gson().fromJson(in.readString(), MediaDetailBean.class);
        }

        @Override
        public MediaDetailBean[] newArray(int size) {
            return new MediaDetailBean[size];
        }
    };
}
