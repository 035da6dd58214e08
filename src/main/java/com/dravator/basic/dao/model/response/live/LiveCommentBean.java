/*
 * Holds one chat line with its sender, site and an optional gift or activity payload, all of them
 * settable. equals and hashCode look only at id, so two lines from different pages that share an
 * id count as one in a set or in list.contains, even when their other fields differ.
 */
package com.dravator.basic.dao.model.response.live;
/**
 * One line of a live's chat: a message (type 2), a gift (3, giftRecord) or an activity (4,
 * activityInfo), with its sender. Two lines are the same line when their ids are.
 */
public class LiveCommentBean {
    private String id;
    private String liveId;
    private String content;
    private String createtime;
    private String userId;
    private String userName;
    private String userHead;
    private String siteId;
    /**
     * giftRecordId is kept beside giftRecord; nothing here keeps the two in step.
     */
    private String giftRecordId;
    /**
     * type is the field meant to select the payload, but the setter does not check it against the
     * values in the class comment.
     */
    private int type;
    private GiftRecordEntity giftRecord;
    private ActivityInfoBean activityInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getGiftRecordId() {
        return giftRecordId;
    }

    public void setGiftRecordId(String giftRecordId) {
        this.giftRecordId = giftRecordId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GiftRecordEntity getGiftRecord() {
        return giftRecord;
    }

    public void setGiftRecord(GiftRecordEntity giftRecord) {
        this.giftRecord = giftRecord;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    public boolean equals(Object o) {
        // Two lines match only when this id is non-null and both ids are equal. A line with a null
        // id equals nothing, not even itself: for a bean a whose id is null, a.equals(a) is false.
        return o instanceof LiveCommentBean && id != null && id.equals(((LiveCommentBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals because lines with null ids
        // never compare equal.
        return id == null ? 0 : id.hashCode();
    }
}
