/*
 * Holds one coupon record as plain fields with getters and setters and lets Android carry it
 * between components inside a Parcel. The Parcel constructor and writeToParcel are two halves of
 * one format: writeToParcel appends the fields one after another, and the constructor must read
 * them back in the same sequence and with the same primitive types, because a Parcel stores values
 * by position and carries no field names. CREATOR is how an instance is rebuilt from a Parcel, and
 * CouponResponse passes it when reading its list of coupons. Getters and setters store and return
 * values as given, with no checks or conversion.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcel constructor is declared, so Java adds no default constructor and new
 * CouponBean() does not compile; an instance has to be built from a Parcel.
 */
public class CouponBean implements Parcelable {

    /**
     * Declaration order does not match the Parcel sequence everywhere (sharePic is declared before
     * merchantPortrait, but the Parcel holds them the other way round), so when adding a field
     * follow writeToParcel, not this list.
     */
    private int id;
    private int couponId;
    private String couponSn;
    private int validityType;
    private int goodsType;
    private String validityStart;
    private String validityEnd;
    private String userId;
    private String userName;
    private String phone;
    private int status;
    private String orderSn;
    private String verifyCode;
    private String useTime;
    private String merchantId;
    private String subMerchantId;
    private String merchantName;
    private String staffId;
    private String staffName;
    private String lesseeId;
    private String createTime;
    private String updateTime;
    private int back;
    private int goodsOperateType;
    private String ipAddr;
    private String name;
    private double amount;
    private int validityDays;
    private double fullReduction;
    private String countDownTime;
    private int type;
    private int secondaryType;
    private int showType;
    private String handoutMerchantId;
    private int payType;
    private String sharePic;
    private String merchantPortrait;
    private String merchantSn;



    /**
     * Expects the Parcel positioned at the start of data written by writeToParcel. Each read takes
     * the next value in turn, so one missing, extra or reordered read shifts every field after it.
     * A String written as null comes back as null, so any String field here may be null after
     * unparcelling.
     */
    public CouponBean(Parcel in) {
        id = in.readInt();
        couponId = in.readInt();
        couponSn = in.readString();
        validityType = in.readInt();
        goodsType = in.readInt();
        validityStart = in.readString();
        validityEnd = in.readString();
        userId = in.readString();
        userName = in.readString();
        phone = in.readString();
        status = in.readInt();
        orderSn = in.readString();
        verifyCode = in.readString();
        useTime = in.readString();
        merchantId = in.readString();
        // This first value is replaced two reads later by the second copy of the same String; both
        // reads stay so that merchantName and staffId land on their own values.
        subMerchantId = in.readString();
        merchantName = in.readString();
        // writeToParcel writes subMerchantId a second time here
        subMerchantId = in.readString();
        staffId = in.readString();
        staffName = in.readString();
        lesseeId = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        back = in.readInt();
        goodsOperateType = in.readInt();
        ipAddr = in.readString();
        name = in.readString();
        // amount is read as a double to match writeDouble; reading it with readInt would take only
        // part of its bytes and misalign validityDays and everything after it.
        amount = in.readDouble();
        validityDays = in.readInt();
        fullReduction = in.readDouble();
        countDownTime = in.readString();
        type = in.readInt();
        secondaryType = in.readInt();
        showType = in.readInt();
        handoutMerchantId = in.readString();
        payType = in.readInt();
        // merchantPortrait comes before sharePic on both sides; both are Strings, so swapping the
        // order on only one side raises no error but silently exchanges the two values.
        merchantPortrait = in.readString();
        sharePic = in.readString();
        merchantSn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(couponId);
        dest.writeString(couponSn);
        dest.writeInt(validityType);
        dest.writeInt(goodsType);
        dest.writeString(validityStart);
        dest.writeString(validityEnd);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeInt(status);
        dest.writeString(orderSn);
        dest.writeString(verifyCode);
        dest.writeString(useTime);
        dest.writeString(merchantId);
        dest.writeString(subMerchantId);
        dest.writeString(merchantName);
        // The constructor reads this second copy back into subMerchantId; dropping this write
        // without dropping that read would load staffId into subMerchantId and push each later
        // String one slot along.
        dest.writeString(subMerchantId);
        dest.writeString(staffId);
        dest.writeString(staffName);
        dest.writeString(lesseeId);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(back);
        dest.writeInt(goodsOperateType);
        dest.writeString(ipAddr);
        dest.writeString(name);
        dest.writeDouble(amount);
        dest.writeInt(validityDays);
        dest.writeDouble(fullReduction);
        dest.writeString(countDownTime);
        dest.writeInt(type);
        dest.writeInt(secondaryType);
        dest.writeInt(showType);
        dest.writeString(handoutMerchantId);
        dest.writeInt(payType);
        dest.writeString(merchantPortrait);
        dest.writeString(sharePic);
        dest.writeString(merchantSn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel lookups such as createTypedArrayList use this static field to rebuild coupons;
     * createFromParcel just hands the Parcel to the constructor above.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    /**
     * Accessors read and write the fields directly; a value set after the object has been written
     * to a Parcel does not reach the copy already written.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public int getValidityType() {
        return validityType;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getValidityStart() {
        return validityStart;
    }

    public void setValidityStart(String validityStart) {
        this.validityStart = validityStart;
    }

    public String getValidityEnd() {
        return validityEnd;
    }

    public void setValidityEnd(String validityEnd) {
        this.validityEnd = validityEnd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public int getGoodsOperateType() {
        return goodsOperateType;
    }

    public void setGoodsOperateType(int goodsOperateType) {
        this.goodsOperateType = goodsOperateType;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(int validityDays) {
        this.validityDays = validityDays;
    }

    public double getFullReduction() {
        return fullReduction;
    }

    public void setFullReduction(double fullReduction) {
        this.fullReduction = fullReduction;
    }

    public String getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(String countDownTime) {
        this.countDownTime = countDownTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getHandoutMerchantId() {
        return handoutMerchantId;
    }

    public void setHandoutMerchantId(String handoutMerchantId) {
        this.handoutMerchantId = handoutMerchantId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getMerchantPortrait() {
        return merchantPortrait;
    }

    public void setMerchantPortrait(String merchantPortrait) {
        this.merchantPortrait = merchantPortrait;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getMerchantSn() {
        return merchantSn;
    }

    public void setMerchantSn(String merchantSn) {
        this.merchantSn = merchantSn;
    }
}
