/*
 * Holds one service group node for Android parcel transport: its own fields, two lists of
 * ServiceBean entries, and a nested list of child groups of the same type, so a whole group tree
 * can travel in one parcel. writeToParcel fixes a field order that the Parcel constructor and
 * readFromParcel both read back in exactly the same sequence, so adding or moving a field means
 * changing all three together. The isCollapse flag is in-memory view state and is kept out of the
 * parcel.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ServiceGroupBean implements Parcelable {
    private String createtime;
    private String groupname;
    private String id;
    private String siteId;
    private int sort;
    /**
     * serviceList and list are two independent ServiceBean lists; each has its own slot in the
     * parcel order, so removing either shifts every later read.
     */
    private List<ServiceBean> serviceList;
    private List<ServiceBean> list;
    private String pid;
    private String coverImg;//应用封面图
    private int childLevel;//层级
    /**
     * Stored as an int and parceled with writeInt; nothing here checks that it agrees with whether
     * childGroupList is empty.
     */
    private int isHaveChild;//是否有子节点：1是 0否
    /**
     * Recursive: each child is itself a ServiceGroupBean, parceled through this class's own
     * CREATOR, so the whole subtree is written and read with the parent.
     */
    private List<ServiceGroupBean> childGroupList;//子分组
    private String groupcode;
    private String topBackUrl;//导航背景图

    public ServiceGroupBean() {
    }

    /**
     * Reads in the exact order and types writeToParcel used (four strings, sort, both ServiceBean
     * lists, pid, coverImg, two ints, child groups, groupcode, topBackUrl); any mismatch misaligns
     * every later read.
     */
    public ServiceGroupBean(Parcel in) {
        createtime = in.readString();
        groupname = in.readString();
        id = in.readString();
        siteId = in.readString();
        sort = in.readInt();
        // createTypedArrayList gives null when the writer passed a null list, so a group sent
        // without services comes back with a null list, not an empty one.
        serviceList = in.createTypedArrayList(ServiceBean.CREATOR);
        list = in.createTypedArrayList(ServiceBean.CREATOR);
        pid = in.readString();
        coverImg = in.readString();
        childLevel = in.readInt();
        isHaveChild = in.readInt();
        // Rebuilds the child tree through CREATOR; every rebuilt child starts with isCollapse true
        // because that flag is not parceled.
        childGroupList = in.createTypedArrayList(ServiceGroupBean.CREATOR);
        groupcode = in.readString();
        topBackUrl = in.readString();
    }

    /**
     * Same read sequence as the Parcel constructor but fills an existing instance, and leaves its
     * current isCollapse value untouched.
     */
    public void readFromParcel(Parcel in) {
        createtime = in.readString();
        groupname = in.readString();
        id = in.readString();
        siteId = in.readString();
        sort = in.readInt();
        serviceList = in.createTypedArrayList(ServiceBean.CREATOR);
        list = in.createTypedArrayList(ServiceBean.CREATOR);
        pid = in.readString();
        coverImg = in.readString();
        childLevel = in.readInt();
        isHaveChild = in.readInt();
        childGroupList = in.createTypedArrayList(ServiceGroupBean.CREATOR);
        groupcode = in.readString();
        topBackUrl = in.readString();
    }

    public static final Creator<ServiceGroupBean> CREATOR = new Creator<ServiceGroupBean>() {
        @Override
        public ServiceGroupBean createFromParcel(Parcel in) {
            return new ServiceGroupBean(in);
        }

        @Override
        public ServiceGroupBean[] newArray(int size) {
            return new ServiceGroupBean[size];
        }
    };

    public List<ServiceGroupBean> getChildGroupList() {
        return childGroupList;
    }

    public int getChildLevel() {
        return childLevel;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getGroupcode() {
        return groupcode;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getId() {
        return id;
    }

    public int getIsHaveChild() {
        return isHaveChild;
    }

    public List<ServiceBean> getList() {
        return list;
    }

    public String getPid() {
        return pid;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getSort() {
        return sort;
    }

    public String getTopBackUrl() {
        return topBackUrl;
    }

    public void setChildGroupList(List<ServiceGroupBean> childGroupList) {
        this.childGroupList = childGroupList;
    }

    public void setChildLevel(int childLevel) {
        this.childLevel = childLevel;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setGroupcode(String groupcode) {
        this.groupcode = groupcode;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsHaveChild(int isHaveChild) {
        this.isHaveChild = isHaveChild;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTopBackUrl(String topBackUrl) {
        this.topBackUrl = topBackUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for both readers above; writeTypedList writes a count and
     * then each element, or a null marker for a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createtime);
        dest.writeString(groupname);
        dest.writeString(id);
        dest.writeString(siteId);
        dest.writeInt(sort);
        dest.writeTypedList(serviceList);
        dest.writeTypedList(list);
        dest.writeString(pid);
        dest.writeString(coverImg);
        dest.writeInt(childLevel);
        dest.writeInt(isHaveChild);
        dest.writeTypedList(childGroupList);
        dest.writeString(groupcode);
        dest.writeString(topBackUrl);
    }

    /**
     * Expand state for display, default true; excluded from writeToParcel and both readers, so it
     * is lost when the object is parceled.
     */
    private boolean isCollapse = true;

    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
    }

    public boolean isCollapse() {
        return isCollapse;
    }
}
