/*
 * Describes one withdrawal record as plain fields with getters and setters and moves it through a
 * Parcel after the data of CreateTimeBean. writeToParcel first lets CreateTimeBean write its own
 * part, then appends this class's 24 fields in declaration order; the Parcel constructor calls
 * super(in) and reads the same 24 in the same order and with the same types. DrawListResponse
 * rebuilds its list through CREATOR, so every element of that list passes through the Parcel
 * constructor here. Setters store values without checks.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * CreateTimeBean must provide writeToParcel(Parcel, int) and a Parcel constructor, since both are
 * called through super below.
 */
public class DrawDetailBean extends CreateTimeBean implements Parcelable{

    private String reason;//	同意理由
    private String accountName;//	支付宝账号or银行卡账号
    private String orderSn;//	订单号
    private int type;//	提现类型	1：支付宝 2：银行卡
    private int examineStatus;//	提现申请的状态 1：申请中 2：同意(已退款) 3：不同意
    private int flatCharge;//	入账手续费
    private int clientType;
    private String examineUserName;
    private String accountNo;//	戶口号碼
    private String examineUserId;
    private String id;//	申请入账的id
    private String examineTime;//	申请确定的时间，一般为提现账号录入的时间
    private int virtualCoin;//	冻结的米币
    private String finishTime;//	完成时间
    private String tradeNo;//	流水号
    private String userName;//	  提现名字
    private String userId;//	用户Id
    /**
     * money is the only floating-point field; entryMoney, flatCharge, virtualCoin and ratio are
     * ints, so they can hold only whole numbers.
     */
    private double money;//	提现金额
    private int entryMoney;//	入账金额
    private String siteId;
    private String payChannel;//	支付渠道
    private int userType;//	用户类型 1：个人 2：单位
    private int ratio;//	入账手续费费率
    private int status;// 0可用 1 不可用

    /**
     * Accessors read and write the fields directly; changing a value after the record has been
     * parcelled does not affect the copy already written.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(int examineStatus) {
        this.examineStatus = examineStatus;
    }

    public int getFlatCharge() {
        return flatCharge;
    }

    public void setFlatCharge(int flatCharge) {
        this.flatCharge = flatCharge;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getExamineUserName() {
        return examineUserName;
    }

    public void setExamineUserName(String examineUserName) {
        this.examineUserName = examineUserName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getExamineUserId() {
        return examineUserId;
    }

    public void setExamineUserId(String examineUserId) {
        this.examineUserId = examineUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public int getVirtualCoin() {
        return virtualCoin;
    }

    public void setVirtualCoin(int virtualCoin) {
        this.virtualCoin = virtualCoin;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getEntryMoney() {
        return entryMoney;
    }

    public void setEntryMoney(int entryMoney) {
        this.entryMoney = entryMoney;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Builds an empty record to be filled with setters: ints start at 0, money at 0.0 and every
     * String at null.
     */
    public DrawDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.reason);
        dest.writeString(this.accountName);
        dest.writeString(this.orderSn);
        dest.writeInt(this.type);
        dest.writeInt(this.examineStatus);
        dest.writeInt(this.flatCharge);
        dest.writeInt(this.clientType);
        dest.writeString(this.examineUserName);
        dest.writeString(this.accountNo);
        dest.writeString(this.examineUserId);
        dest.writeString(this.id);
        dest.writeString(this.examineTime);
        dest.writeInt(this.virtualCoin);
        dest.writeString(this.finishTime);
        dest.writeString(this.tradeNo);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        // This is the only writeDouble; the constructor must use readDouble at the same spot, or
        // money and entryMoney would be misread and every later field shifted.
        dest.writeDouble(this.money);
        dest.writeInt(this.entryMoney);
        dest.writeString(this.siteId);
        dest.writeString(this.payChannel);
        dest.writeInt(this.userType);
        dest.writeInt(this.ratio);
        dest.writeInt(this.status);
    }

    /**
     * Reads follow the writeToParcel order exactly because a Parcel keeps values by position only.
     * For example, swapping the reads of type and examineStatus would turn a record written with
     * type 1 and examineStatus 2 into one with type 2 and examineStatus 1, with no error raised.
     */
    public DrawDetailBean(Parcel in) {
        super(in);
        this.reason = in.readString();
        this.accountName = in.readString();
        this.orderSn = in.readString();
        this.type = in.readInt();
        this.examineStatus = in.readInt();
        this.flatCharge = in.readInt();
        this.clientType = in.readInt();
        this.examineUserName = in.readString();
        this.accountNo = in.readString();
        this.examineUserId = in.readString();
        this.id = in.readString();
        this.examineTime = in.readString();
        this.virtualCoin = in.readInt();
        this.finishTime = in.readString();
        this.tradeNo = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.money = in.readDouble();
        this.entryMoney = in.readInt();
        this.siteId = in.readString();
        this.payChannel = in.readString();
        this.userType = in.readInt();
        this.ratio = in.readInt();
        this.status = in.readInt();
    }

    /**
     * DrawListResponse passes this to createTypedArrayList; createFromParcel hands the Parcel to
     * the constructor above, and newArray returns an array of nulls of the given length.
     */
    public static final Creator<DrawDetailBean> CREATOR = new Creator<DrawDetailBean>() {
        @Override
        public DrawDetailBean createFromParcel(Parcel source) {
            return new DrawDetailBean(source);
        }

        @Override
        public DrawDetailBean[] newArray(int size) {
            return new DrawDetailBean[size];
        }
    };
}
