/*
 * Carries a flat set of per-user statistics (coin counts, balance, daily activity counters,
 * page-view figures, purchase amounts and invite counts) across Android parcels. The only
 * constructor takes a Parcel, so instances are built from parcel data through CREATOR or that
 * constructor. writeToParcel and the constructor walk the same 37 fields in the same order with
 * matching types (17 ints, 2 doubles, 18 strings), and both must be edited together. Values are
 * stored as received: several count-like figures are Strings while others are ints, and nothing
 * converts or validates them.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;

public class StaticsInfoBean implements Parcelable {
    /**
     * 今日金币
     */
    private int todayCoin;
    /**
     * 待冻结数
     */
    private int unsettledCoin;
    /**
     * 积分
     */
    private double balance;
    /**
     * 上一交易日访问
     */
    private String visitNum;
    /**
     * 评论
     */
    private String commentNum;
    /**
     * 点赞
     */
    private int supportNum;
    /**
     * 分享
     */
    private String shareNum;
    /**
     * 上一交易日 热销商品浏览
     */
    private String viewGoods;
    /**
     * 上一交易日 热销商品分享
     */
    private String shareGoods;
    /**
     * 上一交易日 确认订单
     */
    private String addOrder;
    /**
     * 限免专区浏览
     */
    private String viewPage;
    /**
     * 精品专区浏览
     */
    private String viewPage2;
    /**
     * 9号精选浏览
     */
    private String viewPage3;
    /**
     * 九毛号浏览
     */
    private String viewPage4;
    /**
     * 九块号浏览
     */
    private String viewPage5;
    /**
     * 九块九号浏览
     */
    private String viewPage6;
    /**
     * 今日九毛抽奖次数
     */
    private int todayLotteryNum;
    /**
     * 前一日三期号购买的总积分数
     */
    private double yesterdayPeriodThreeAmount;
    /**
     * 前一日现金提现总金额
     */
    private String yesterdayCashIncome;
    /**
     * 当日开启APP总次数
     */
    private int openAppPushNum;
    /**
     * 当日访问首页模块配置总次数
     */
    private int configHomepageNum;
    /**
     * 当日绑卡次数
     */
    private int bindCardNum;
    /**
     * 当日签到次数
     */
    private int signNum;
    /**
     * 当日发帖数量
     */
    private int sendPostsNum;
    /**
     * 当日回帖数量
     */
    private int replyPostsNum;
    /**
     * 当日浏览商品数量
     */
    private int viewGoodsNum;
    /**
     * 当日浏览视频数量
     */
    private int viewVideoNum;
    /**
     * 当日观看直播数量
     */
    private int viewLiveNum;
    /**
     * 当日使用工作页工具数量
     */
    private int useWorkPageNum;
    /**
     * 开箱信息
     */
    private String openBoxInfo;
    /**
     * 第一期购买积分
     */
    private String  periodOneAmount;
    /**
     * 第二期购买积分
     */
    private String  periodTwoAmount;
    /**
     * 当日被邀信息
     */
    private String  inviterId;
    /**
     * These four fields have no source comment; they are the last values in the parcel order,
     * after inviterId.
     */
    private String  inviterName;
    private int  todayInviteCount;
    private int  totalInviteCount;
    private int  totalInviteActiveCount;


    /**
     * Reads 37 values in writeToParcel's order; each read must use the same primitive as its
     * write, since an int takes 4 bytes and a double 8, so reading balance with readInt would
     * shift every later field.
     */
    public StaticsInfoBean(Parcel in) {
        todayCoin = in.readInt();
        unsettledCoin = in.readInt();
        // balance is a double, unlike the two int coin counts read before it.
        balance = in.readDouble();
        // These figures are read as Strings, so they arrive as text and may be null; callers
        // needing numbers must parse them.
        visitNum = in.readString();
        commentNum = in.readString();
        supportNum = in.readInt();
        shareNum = in.readString();
        viewGoods = in.readString();
        shareGoods = in.readString();
        addOrder = in.readString();
        viewPage = in.readString();
        viewPage2 = in.readString();
        viewPage3 = in.readString();
        viewPage4 = in.readString();
        viewPage5 = in.readString();
        viewPage6 = in.readString();
        todayLotteryNum = in.readInt();
        // yesterdayPeriodThreeAmount is a double, while periodOneAmount and periodTwoAmount
        // further down are Strings, so the period amounts must be handled with different types.
        yesterdayPeriodThreeAmount = in.readDouble();
        yesterdayCashIncome = in.readString();
        // The ten daily counters from here through useWorkPageNum are all ints, read back to back.
        openAppPushNum = in.readInt();
        configHomepageNum = in.readInt();
        bindCardNum = in.readInt();
        signNum = in.readInt();
        sendPostsNum = in.readInt();
        replyPostsNum = in.readInt();
        viewGoodsNum = in.readInt();
        viewVideoNum = in.readInt();
        viewLiveNum = in.readInt();
        useWorkPageNum = in.readInt();
        // Five strings in a row, ending with inviterName, then the three invite counts as ints.
        openBoxInfo = in.readString();
        periodOneAmount = in.readString();
        periodTwoAmount = in.readString();
        inviterId = in.readString();
        inviterName = in.readString();
        todayInviteCount = in.readInt();
        totalInviteCount = in.readInt();
        totalInviteActiveCount = in.readInt();
    }

    /**
     * Used by Parcel to rebuild instances, including the nested read in StaticsInfoResponse's
     * readParcelable.
     */
    public static final Creator<StaticsInfoBean> CREATOR = new Creator<StaticsInfoBean>() {
        @Override
        public StaticsInfoBean createFromParcel(Parcel in) {
            return new StaticsInfoBean(in);
        }

        @Override
        public StaticsInfoBean[] newArray(int size) {
            return new StaticsInfoBean[size];
        }
    };

    public String getAddOrder() {
        return addOrder;
    }

    /**
     * Returned as a raw double; rounding or formatting for display is left to callers.
     */
    public double getBalance() {
        return balance;
    }

    public int getBindCardNum() {
        return bindCardNum;
    }

    /**
     * String getters return the text exactly as parceled, possibly null, with no number
     * conversion.
     */
    public String getCommentNum() {
        return commentNum;
    }

    public int getConfigHomepageNum() {
        return configHomepageNum;
    }

    public String getInviterId() {
        return inviterId;
    }

    public String getInviterName() {
        return inviterName;
    }

    public int getOpenAppPushNum() {
        return openAppPushNum;
    }

    public String getOpenBoxInfo() {
        return openBoxInfo;
    }

    public String getPeriodOneAmount() {
        return periodOneAmount;
    }

    public String getPeriodTwoAmount() {
        return periodTwoAmount;
    }

    public int getReplyPostsNum() {
        return replyPostsNum;
    }

    public int getSendPostsNum() {
        return sendPostsNum;
    }

    public String getShareGoods() {
        return shareGoods;
    }

    public String getShareNum() {
        return shareNum;
    }

    public int getSignNum() {
        return signNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public int getTodayInviteCount() {
        return todayInviteCount;
    }

    public int getTodayLotteryNum() {
        return todayLotteryNum;
    }

    public int getTotalInviteActiveCount() {
        return totalInviteActiveCount;
    }

    public int getTotalInviteCount() {
        return totalInviteCount;
    }

    public int getUnsettledCoin() {
        return unsettledCoin;
    }

    public int getUseWorkPageNum() {
        return useWorkPageNum;
    }

    public String getViewGoods() {
        return viewGoods;
    }

    public int getViewGoodsNum() {
        return viewGoodsNum;
    }

    public int getViewLiveNum() {
        return viewLiveNum;
    }

    public String getViewPage() {
        return viewPage;
    }

    public String getViewPage2() {
        return viewPage2;
    }

    public String getViewPage3() {
        return viewPage3;
    }

    public String getViewPage4() {
        return viewPage4;
    }

    public String getViewPage5() {
        return viewPage5;
    }

    public String getViewPage6() {
        return viewPage6;
    }

    public int getViewVideoNum() {
        return viewVideoNum;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public String getYesterdayCashIncome() {
        return yesterdayCashIncome;
    }

    /**
     * A double, unlike getYesterdayCashIncome and the period one and two amounts, which return
     * Strings.
     */
    public double getYesterdayPeriodThreeAmount() {
        return yesterdayPeriodThreeAmount;
    }

    /**
     * Setters only assign; nothing range-checks counts or normalises text, so values set here are
     * written to the parcel exactly as given.
     */
    public void setAddOrder(String addOrder) {
        this.addOrder = addOrder;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setBindCardNum(int bindCardNum) {
        this.bindCardNum = bindCardNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setConfigHomepageNum(int configHomepageNum) {
        this.configHomepageNum = configHomepageNum;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setOpenAppPushNum(int openAppPushNum) {
        this.openAppPushNum = openAppPushNum;
    }

    public void setOpenBoxInfo(String openBoxInfo) {
        this.openBoxInfo = openBoxInfo;
    }

    public void setPeriodOneAmount(String periodOneAmount) {
        this.periodOneAmount = periodOneAmount;
    }

    public void setPeriodTwoAmount(String periodTwoAmount) {
        this.periodTwoAmount = periodTwoAmount;
    }

    public void setReplyPostsNum(int replyPostsNum) {
        this.replyPostsNum = replyPostsNum;
    }

    public void setSendPostsNum(int sendPostsNum) {
        this.sendPostsNum = sendPostsNum;
    }

    public void setShareGoods(String shareGoods) {
        this.shareGoods = shareGoods;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public void setTodayInviteCount(int todayInviteCount) {
        this.todayInviteCount = todayInviteCount;
    }

    public void setTodayLotteryNum(int todayLotteryNum) {
        this.todayLotteryNum = todayLotteryNum;
    }

    public void setTotalInviteActiveCount(int totalInviteActiveCount) {
        this.totalInviteActiveCount = totalInviteActiveCount;
    }

    public void setTotalInviteCount(int totalInviteCount) {
        this.totalInviteCount = totalInviteCount;
    }

    public void setUnsettledCoin(int unsettledCoin) {
        this.unsettledCoin = unsettledCoin;
    }

    public void setUseWorkPageNum(int useWorkPageNum) {
        this.useWorkPageNum = useWorkPageNum;
    }

    public void setViewGoods(String viewGoods) {
        this.viewGoods = viewGoods;
    }

    public void setViewGoodsNum(int viewGoodsNum) {
        this.viewGoodsNum = viewGoodsNum;
    }

    public void setViewLiveNum(int viewLiveNum) {
        this.viewLiveNum = viewLiveNum;
    }

    public void setViewPage(String viewPage) {
        this.viewPage = viewPage;
    }

    public void setViewPage2(String viewPage2) {
        this.viewPage2 = viewPage2;
    }

    public void setViewPage3(String viewPage3) {
        this.viewPage3 = viewPage3;
    }

    public void setViewPage4(String viewPage4) {
        this.viewPage4 = viewPage4;
    }

    public void setViewPage5(String viewPage5) {
        this.viewPage5 = viewPage5;
    }

    public void setViewPage6(String viewPage6) {
        this.viewPage6 = viewPage6;
    }

    public void setViewVideoNum(int viewVideoNum) {
        this.viewVideoNum = viewVideoNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public void setYesterdayCashIncome(String yesterdayCashIncome) {
        this.yesterdayCashIncome = yesterdayCashIncome;
    }

    public void setYesterdayPeriodThreeAmount(double yesterdayPeriodThreeAmount) {
        this.yesterdayPeriodThreeAmount = yesterdayPeriodThreeAmount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(todayCoin);
        dest.writeInt(unsettledCoin);
        // writeDouble here pairs with readDouble for balance; changing the field's type means
        // changing both calls.
        dest.writeDouble(balance);
        dest.writeString(visitNum);
        dest.writeString(commentNum);
        dest.writeInt(supportNum);
        dest.writeString(shareNum);
        dest.writeString(viewGoods);
        dest.writeString(shareGoods);
        dest.writeString(addOrder);
        dest.writeString(viewPage);
        dest.writeString(viewPage2);
        dest.writeString(viewPage3);
        dest.writeString(viewPage4);
        dest.writeString(viewPage5);
        dest.writeString(viewPage6);
        dest.writeInt(todayLotteryNum);
        // Second and last double in the sequence; all other numeric fields use writeInt.
        dest.writeDouble(yesterdayPeriodThreeAmount);
        dest.writeString(yesterdayCashIncome);
        dest.writeInt(openAppPushNum);
        dest.writeInt(configHomepageNum);
        dest.writeInt(bindCardNum);
        dest.writeInt(signNum);
        dest.writeInt(sendPostsNum);
        dest.writeInt(replyPostsNum);
        dest.writeInt(viewGoodsNum);
        dest.writeInt(viewVideoNum);
        dest.writeInt(viewLiveNum);
        dest.writeInt(useWorkPageNum);
        // From here the order is five strings followed by three ints, mirroring the end of the
        // constructor.
        dest.writeString(openBoxInfo);
        dest.writeString(periodOneAmount);
        dest.writeString(periodTwoAmount);
        dest.writeString(inviterId);
        dest.writeString(inviterName);
        dest.writeInt(todayInviteCount);
        dest.writeInt(totalInviteCount);
        dest.writeInt(totalInviteActiveCount);
    }
}
