/*
 * Pairs an id with a ServiceBean as a Parcelable. Instances start empty and are filled through the
 * setters, and CREATOR rebuilds them from a Parcel in the id-then-serviceBean order that
 * writeToParcel uses.
 */
package com.dravator.basic.dao.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.user.ServiceBean;

public class ServiceData implements Parcelable {

    private String id;

    private ServiceBean serviceBean;

    public static final Creator<ServiceData> CREATOR = new Creator<ServiceData>() {
        @Override
        public ServiceData createFromParcel(Parcel in) {
            return new ServiceData(in);
        }

        @Override
        public ServiceData[] newArray(int size) {
            return new ServiceData[size];
        }
    };

    public ServiceData() {}

    public String getId() {
        return id;
    }


    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Must read the fields in the same order writeToParcel writes them, or the id string and the
     * bean would be misread.
     */
    public ServiceData(Parcel in) {
        id = in.readString();
        serviceBean = in.readParcelable(ServiceBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(serviceBean, flags);
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }
}
