/*
 * Adds paging and the current user to the signed public-cloud map. getMap writes pageNum and
 * pageSize, plus the cached user's id under both userId and thirdId when that id is non-empty. It
 * then returns the parent's result, which adds the common keys. Parcelling appends the two ints
 * after the parent's fields.
 */
package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppContextHolder;

import com.dravator.basic.dao.model.response.user.UserInfoBean;

import app.data.CacheRepository;

import java.util.HashMap;

/**
 * 分页列表公共参数
 */
public class PublicCloudListCommonParams extends PublicCloudBaseParam {
    private int pageNum;

    /**
     * Starts at 0 and is sent as-is, since there is no fallback to 10 as in BaseListParam.
     */
    private int pageSize;

    public PublicCloudListCommonParams() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public HashMap<String, String> getMap() {
        // The paging and user keys go in before the parent signs, so the signature covers them.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        UserInfoBean userInfoBean = new CacheRepository(AppContextHolder.getContext()).getCurrentUserInfo();
        // With no cached user or an empty id, both user keys are skipped, but keys written by an
        // earlier call on the same object stay in the shared map.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getId())) {
            map.put("userId", userInfoBean.getId());
            map.put("thirdId", userInfoBean.getId());
        }
        return super.getMap();
    }


    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
    }

    public PublicCloudListCommonParams(Parcel in) {
        super(in);
        pageNum = in.readInt();
        pageSize = in.readInt();
    }

    public static final Parcelable.Creator<PublicCloudListCommonParams> CREATOR = new Parcelable.Creator<PublicCloudListCommonParams>() {

        @Override
        public PublicCloudListCommonParams createFromParcel(Parcel in) {

            return new PublicCloudListCommonParams(in);
        }

        @Override
        public PublicCloudListCommonParams[] newArray(int size) {
            return new PublicCloudListCommonParams[size];
        }
    };
}
