/*
 * Pairs an id with a ServiceBean as a Parcelable so the two can travel together in a Parcel.
 * writeToParcel writes id and then serviceBean, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.dravator.basic.dao.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.user.ServiceBean;

public class RecentlyUsedServiceData implements Parcelable {

    private String id;

    private ServiceBean serviceBean;

    public static final Creator<RecentlyUsedServiceData> CREATOR = new Creator<RecentlyUsedServiceData>() {
        @Override
        public RecentlyUsedServiceData createFromParcel(Parcel in) {
            return new RecentlyUsedServiceData(in);
        }

        @Override
        public RecentlyUsedServiceData[] newArray(int size) {
            return new RecentlyUsedServiceData[size];
        }
    };

    /**
     * Leaves both fields null. A null serviceBean is written as a null parcelable and comes back
     * as null after the round trip.
     */
    public RecentlyUsedServiceData() {}

    public RecentlyUsedServiceData(String id, ServiceBean serviceBean) {
        this.id = id;
        this.serviceBean = serviceBean;
    }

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
     * Reads in exactly the order writeToParcel writes, id first; reordering either side would
     * misread the stream. The ServiceBean class loader lets the nested parcelable be instantiated.
     */
    public RecentlyUsedServiceData(Parcel in) {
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
