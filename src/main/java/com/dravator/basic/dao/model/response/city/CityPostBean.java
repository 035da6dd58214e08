/*
 * Holds one post record of strings, int counters and flags, two floats, and three nested lists
 * (files, optionInfo and topicInfo), and carries it across Android Parcels. writeToParcel writes
 * 53 values in declaration order. The Parcel constructor, used by CREATOR, and readFromParcel read
 * those values in the same order. Adding, removing or reordering a field means editing all three
 * methods in step. CityPlateBean relies on this layout too, because each element of its
 * contentList is written and read through these methods.
 */
package com.dravator.basic.dao.model.response.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CityPostBean implements Parcelable {

    /**
     * 地址
     */
    private String address;
    /**
     * 地区编码
     */
    private String areaCode;
    /**
     * 地区名称
     */
    private String areaName;
    /**
     * 评论数量
     */
    private int commentCount;
    private String content;
    /**
     * 路径
     */
    private String coverImgId;
    /**
     * Spelled with a lower-case t, and its accessors are getCreatetime and setCreatetime, unlike
     * createTime in CityPlateBean.
     */
    private String createtime;
    private String delTime;
    /**
     * Parcelled with writeList, so each PostFileBean goes through Parcel.writeValue. Reading it
     * back needs PostFileBean's class loader.
     */
    private List<PostFileBean> files;
    /**
     * 全地址
     */
    private String fullAddress;
    /**
     * 是否违规(0:未违规 1:已违规)
     */
    private int hasViolation;
    private String id;
    /**
     * 排序
     */
    private int indexSort;
    /**
     * 是否关注(0:未关注 1:已关注)
     */
    private int isAttention;
    /**
     * 是否精华(0:未精华 1:已精华)
     */
    private int isBoutique;
    /**
     * 是否开启评论
     */
    private int isOpenComment;
    /**
     * 是否点赞(0:未点赞 1:已点赞)
     */
    private int isPraise;
    /**
     * 纬度
     */
    private float latitude;
    /**
     * 经纬度id
     */
    private String locationId;
    /**
     * 经度
     */
    private float longitude;
    /**
     * 下线时间
     */
    private String offlineTime;
    /**
     * A second nested list handled like files. After a Parcel read it is a fresh ArrayList, never
     * null.
     */
    private List<PostOptionBean> optionInfo;
    /**
     * 个签
     */
    private String personalSignature;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 板块编码
     */
    private String plateCode;
    /**
     * 板块id
     */
    private String plateId;
    /**
     * 板块名称
     */
    private String plateName;
    /**
     * 点赞数量
     */
    private int praiseCount;
    private String productsTime;
    private String publishTime;
    private String realName;
    /**
     * 审核原因--审核不通过的理由
     */
    private String reason;
    /**
     * 赞赏次数
     */
    private int reward;
    /**
     * 分享数量
     */
    private int shareCount;
    private String siteId;
    /**
     * 权重
     */
    private int sort;
    /**
     * 1单图 2多图 3视频 4语音 5文字 6投票
     */
    private int sourceType;
    /**
     * 状态 -1:草稿 0:待审核 1：审核通过 2：审核未通过
     */
    private int state;
    private String title;
    private int topSort;
    /**
     * The third nested list, handled like files and optionInfo, with PostTopicBean's class loader
     * used on read.
     */
    private List<PostTopicBean> topicInfo;
    /**
     * 0：默认 1：推荐 2：置顶
     */
    private int type;
    private String updateTime;
    /**
     * 跳转地址
     */
    private String url;
    private String userId;
    private String userImg;
    private String userName;
    /**
     * 违规关键词
     */
    private String violation;
    /**
     * 访问数量
     */
    private int visitCount;
    private String voteContent;
    /**
     * 参与次数
     */
    private int voteNum;
    private String zipCode;
    /**
     * Declared and written last, so it occupies the final slot of the parcel layout. Its getter
     * and setter sit among the topic accessors rather than at the end.
     */
    private int topicContentNum;


    public String getAddress() {
        return address;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImgId() {
        return coverImgId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDelTime() {
        return delTime;
    }

    /**
     * Returns the stored list, not a copy. Edits by the caller change this bean and what a later
     * writeToParcel sends.
     */
    public List<PostFileBean> getFiles() {
        return files;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public int getHasViolation() {
        return hasViolation;
    }

    public String getId() {
        return id;
    }

    public int getIndexSort() {
        return indexSort;
    }

    /**
     * The flag getters return the raw int. Nothing in this class limits the flags to 0 and 1, so a
     * stored 2 comes back as 2.
     */
    public int getIsAttention() {
        return isAttention;
    }

    public int getIsBoutique() {
        return isBoutique;
    }

    public int getIsOpenComment() {
        return isOpenComment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    /**
     * Both coordinates default to 0.0f when never set, so these getters alone cannot tell an unset
     * position from a real 0,0.
     */
    public float getLatitude() {
        return latitude;
    }

    public String getLocationId() {
        return locationId;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public List<PostOptionBean> getOptionInfo() {
        return optionInfo;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public String getPlateId() {
        return plateId;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getProductsTime() {
        return productsTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getRealName() {
        return realName;
    }

    public String getReason() {
        return reason;
    }

    public int getReward() {
        return reward;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getSiteId() {
        return siteId;
    }

    public int getSort() {
        return sort;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * An unset bean reads 0 here, the same value as one of the listed states, so a default bean
     * cannot be told apart from one that really holds 0.
     */
    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getTopSort() {
        return topSort;
    }

    public int getTopicContentNum() {
        return topicContentNum;
    }

    public List<PostTopicBean> getTopicInfo() {
        return topicInfo;
    }

    /**
     * Like state, this defaults to 0, which matches the first listed value.
     */
    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getViolation() {
        return violation;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImgId(String coverImgId) {
        this.coverImgId = coverImgId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    /**
     * Keeps the caller's list by reference. A null list is written as a null marker and read back
     * as an empty list.
     */
    public void setFiles(List<PostFileBean> files) {
        this.files = files;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setHasViolation(int hasViolation) {
        this.hasViolation = hasViolation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexSort(int indexSort) {
        this.indexSort = indexSort;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsBoutique(int isBoutique) {
        this.isBoutique = isBoutique;
    }

    public void setIsOpenComment(int isOpenComment) {
        this.isOpenComment = isOpenComment;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /**
     * The field is a float, so a caller holding a double must narrow it before calling.
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public void setOptionInfo(List<PostOptionBean> optionInfo) {
        this.optionInfo = optionInfo;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setProductsTime(String productsTime) {
        this.productsTime = productsTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * No range check: any int, including values outside the listed states, is stored as given.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopSort(int topSort) {
        this.topSort = topSort;
    }

    public void setTopicContentNum(int topicContentNum) {
        this.topicContentNum = topicContentNum;
    }

    public void setTopicInfo(List<PostTopicBean> topicInfo) {
        this.topicInfo = topicInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setVoteContent(String voteContent) {
        this.voteContent = voteContent;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Leaves strings and lists null and numbers at 0 until setters or readFromParcel fill them.
     */
    public CityPostBean() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the contract for both readers. Ints and floats take fixed
     * slots, strings are written with their length, and lists go through writeList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeInt(this.commentCount);
        dest.writeString(this.content);
        dest.writeString(this.coverImgId);
        dest.writeString(this.createtime);
        dest.writeString(this.delTime);
        // writeList writes the element count and then each element with writeValue. A null list
        // becomes a single null marker.
        dest.writeList(this.files);
        dest.writeString(this.fullAddress);
        dest.writeInt(this.hasViolation);
        dest.writeString(this.id);
        dest.writeInt(this.indexSort);
        dest.writeInt(this.isAttention);
        dest.writeInt(this.isBoutique);
        dest.writeInt(this.isOpenComment);
        dest.writeInt(this.isPraise);
        // The field holds only float precision. Near 116, adjacent floats are 2^-17 apart, about
        // 0.0000076, so a value like 116.397128 is already rounded to the nearest such step when
        // it is set. writeFloat and readFloat then carry that float unchanged.
        dest.writeFloat(this.latitude);
        dest.writeString(this.locationId);
        dest.writeFloat(this.longitude);
        dest.writeString(this.offlineTime);
        dest.writeList(this.optionInfo);
        dest.writeString(this.personalSignature);
        dest.writeString(this.phone);
        dest.writeString(this.plateCode);
        dest.writeString(this.plateId);
        dest.writeString(this.plateName);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.productsTime);
        dest.writeString(this.publishTime);
        dest.writeString(this.realName);
        dest.writeString(this.reason);
        dest.writeInt(this.reward);
        dest.writeInt(this.shareCount);
        dest.writeString(this.siteId);
        dest.writeInt(this.sort);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeInt(this.topSort);
        dest.writeList(this.topicInfo);
        dest.writeInt(this.type);
        dest.writeString(this.updateTime);
        dest.writeString(this.url);
        dest.writeString(this.userId);
        dest.writeString(this.userImg);
        dest.writeString(this.userName);
        dest.writeString(this.violation);
        dest.writeInt(this.visitCount);
        dest.writeString(this.voteContent);
        dest.writeInt(this.voteNum);
        dest.writeString(this.zipCode);
        // The last value written. A new field appended after it must also be appended at the end
        // of readFromParcel and the Parcel constructor.
        dest.writeInt(this.topicContentNum);
    }

    /**
     * Overwrites every field of an existing instance, starting at the Parcel's current position,
     * and must mirror writeToParcel exactly. Reading a string where an int was written shifts
     * every later field.
     */
    public void readFromParcel(Parcel source) {
        this.address = source.readString();
        this.areaCode = source.readString();
        this.areaName = source.readString();
        this.commentCount = source.readInt();
        this.content = source.readString();
        this.coverImgId = source.readString();
        this.createtime = source.readString();
        this.delTime = source.readString();
        // The list is created first because readList only adds into a list it is given. If a null
        // list was written, files ends up empty rather than null.
        this.files = new ArrayList<PostFileBean>();
        // The class loader lets readList resolve the class name stored with each element and find
        // that class's CREATOR.
        source.readList(this.files, PostFileBean.class.getClassLoader());
        this.fullAddress = source.readString();
        this.hasViolation = source.readInt();
        this.id = source.readString();
        this.indexSort = source.readInt();
        this.isAttention = source.readInt();
        this.isBoutique = source.readInt();
        this.isOpenComment = source.readInt();
        this.isPraise = source.readInt();
        this.latitude = source.readFloat();
        this.locationId = source.readString();
        this.longitude = source.readFloat();
        this.offlineTime = source.readString();
        this.optionInfo = new ArrayList<PostOptionBean>();
        source.readList(this.optionInfo, PostOptionBean.class.getClassLoader());
        this.personalSignature = source.readString();
        this.phone = source.readString();
        this.plateCode = source.readString();
        this.plateId = source.readString();
        this.plateName = source.readString();
        this.praiseCount = source.readInt();
        this.productsTime = source.readString();
        this.publishTime = source.readString();
        this.realName = source.readString();
        this.reason = source.readString();
        this.reward = source.readInt();
        this.shareCount = source.readInt();
        this.siteId = source.readString();
        this.sort = source.readInt();
        this.sourceType = source.readInt();
        this.state = source.readInt();
        this.title = source.readString();
        this.topSort = source.readInt();
        // Same pattern for topicInfo: a fresh list, filled in written order.
        this.topicInfo = new ArrayList<PostTopicBean>();
        source.readList(this.topicInfo, PostTopicBean.class.getClassLoader());
        this.type = source.readInt();
        this.updateTime = source.readString();
        this.url = source.readString();
        this.userId = source.readString();
        this.userImg = source.readString();
        this.userName = source.readString();
        this.violation = source.readString();
        this.visitCount = source.readInt();
        this.voteContent = source.readString();
        this.voteNum = source.readInt();
        this.zipCode = source.readString();
        this.topicContentNum = source.readInt();
    }

    /**
     * Performs the same reads as readFromParcel on a new instance. A change to either reader needs
     * the same change in the other.
     */
    public CityPostBean(Parcel in) {
        this.address = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.commentCount = in.readInt();
        this.content = in.readString();
        this.coverImgId = in.readString();
        this.createtime = in.readString();
        this.delTime = in.readString();
        this.files = new ArrayList<PostFileBean>();
        in.readList(this.files, PostFileBean.class.getClassLoader());
        this.fullAddress = in.readString();
        this.hasViolation = in.readInt();
        this.id = in.readString();
        this.indexSort = in.readInt();
        this.isAttention = in.readInt();
        this.isBoutique = in.readInt();
        this.isOpenComment = in.readInt();
        this.isPraise = in.readInt();
        this.latitude = in.readFloat();
        this.locationId = in.readString();
        this.longitude = in.readFloat();
        this.offlineTime = in.readString();
        this.optionInfo = new ArrayList<PostOptionBean>();
        in.readList(this.optionInfo, PostOptionBean.class.getClassLoader());
        this.personalSignature = in.readString();
        this.phone = in.readString();
        this.plateCode = in.readString();
        this.plateId = in.readString();
        this.plateName = in.readString();
        this.praiseCount = in.readInt();
        this.productsTime = in.readString();
        this.publishTime = in.readString();
        this.realName = in.readString();
        this.reason = in.readString();
        this.reward = in.readInt();
        this.shareCount = in.readInt();
        this.siteId = in.readString();
        this.sort = in.readInt();
        this.sourceType = in.readInt();
        this.state = in.readInt();
        this.title = in.readString();
        this.topSort = in.readInt();
        this.topicInfo = new ArrayList<PostTopicBean>();
        in.readList(this.topicInfo, PostTopicBean.class.getClassLoader());
        this.type = in.readInt();
        this.updateTime = in.readString();
        this.url = in.readString();
        this.userId = in.readString();
        this.userImg = in.readString();
        this.userName = in.readString();
        this.violation = in.readString();
        this.visitCount = in.readInt();
        this.voteContent = in.readString();
        this.voteNum = in.readInt();
        this.zipCode = in.readString();
        this.topicContentNum = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by name. When CityPlateBean reads its
     * contentList, each element is rebuilt through createFromParcel and therefore through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CityPostBean> CREATOR = new Parcelable.Creator<CityPostBean>() {
        @Override
        public CityPostBean createFromParcel(Parcel source) {
            return new CityPostBean(source);
        }

        @Override
        public CityPostBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CityPostBean[size];
        }
    };
}
