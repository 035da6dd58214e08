/*
 * Holds the personal centre entry switches as public int fields with matching getters. toExpand
 * and invitationCode start at 1, so those entries show unless set to 0, and every other switch
 * starts at 0. Callers may read a field directly or through its getter, and both give the same
 * value.
 */
package com.dravator.basic.dao.model.response.main;

/**
 * Switches of the personal centre entries, part of the theme template (personalCenterConfig).
 */
public class PersonalCenterConfig {

    /** 0 hides the promotion entry. */
    public int toExpand = 1;
    /** 0 hides the invite code entry. */
    public int invitationCode = 1;

    /** The other entries' switches (1 shows the entry; verificationRecord and reditCloud arm a check of the phone). */
    public int liveSubscribeOld;
    /**
     * Java starts each of these at 0, so an entry whose value is never set stays at 0 and, since 1
     * shows an entry, is not shown.
     */
    public int liveSubscribeNewLive;
    public int pointReward;
    public int account;
    public int toAnswer;
    public int myPrize;
    public int lotteryActivity;
    public int apply;
    public int burst;
    public int letter;
    public int applyApproval;
    public int yunShare;
    public int publishedCircles;
    public int realNameAuthentication;
    public int integralRank;
    public int verificationRecord;
    public int myRedPacket;
    public int reditCloud;
    public int questionnaire;
    public int myLiveShow;
    public int myPaipai;
    public int myQAndA;
    public int eventMaterial;
    public int myConversation;
    public int uploadMaterial;

    /**
     * Creating the object through this constructor runs the field initializers, so toExpand and
     * invitationCode are 1 before any value is filled in. A reader that skipped constructors would
     * leave them at 0 instead.
     */
    public PersonalCenterConfig() {
    }

    public int getToExpand() {
        // Returns 1 unless a value was set.
        return toExpand;
    }

    public int getInvitationCode() {
        return invitationCode;
    }

    public int getLiveSubscribeOld() {
        return liveSubscribeOld;
    }

    public int getLiveSubscribeNewLive() {
        return liveSubscribeNewLive;
    }

    public int getPointReward() {
        return pointReward;
    }

    public int getAccount() {
        return account;
    }

    public int getToAnswer() {
        return toAnswer;
    }

    public int getMyPrize() {
        return myPrize;
    }

    public int getLotteryActivity() {
        return lotteryActivity;
    }

    public int getApply() {
        return apply;
    }

    public int getBurst() {
        return burst;
    }

    public int getLetter() {
        return letter;
    }

    public int getApplyApproval() {
        return applyApproval;
    }

    public int getYunShare() {
        return yunShare;
    }

    public int getPublishedCircles() {
        return publishedCircles;
    }

    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public int getIntegralRank() {
        return integralRank;
    }

    public int getVerificationRecord() {
        return verificationRecord;
    }

    public int getMyRedPacket() {
        return myRedPacket;
    }

    public int getReditCloud() {
        return reditCloud;
    }

    public int getQuestionnaire() {
        return questionnaire;
    }

    public int getMyLiveShow() {
        return myLiveShow;
    }

    public int getMyPaipai() {
        return myPaipai;
    }

    public int getMyQAndA() {
        return myQAndA;
    }

    public int getEventMaterial() {
        return eventMaterial;
    }

    public int getMyConversation() {
        return myConversation;
    }

    public int getUploadMaterial() {
        return uploadMaterial;
    }
}
