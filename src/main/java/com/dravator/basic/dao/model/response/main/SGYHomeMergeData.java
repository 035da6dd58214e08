/*
 * A plain holder that gathers the separately loaded parts of the home page into one object.
 * Setters store each part's reply as it arrives and getters hand the same reference back to the
 * page. Channel lists, news lists and mini-program replies sit side by side with a ready list of
 * mini-program beans. Nothing here checks, copies or combines the parts, and no state is shared
 * beyond these fields.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.MiniProgramBeanResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

/**
 * The home page parts loaded together.
 */
public class SGYHomeMergeData {

    /**
     * Each field holds one part as stored by its setter and stays null until that setter runs. The
     * class has no constructor that fills them, so a new instance reports every part as missing,
     * and readers must handle null for any part not yet loaded.
     */
    private ChannelListResult mhwyChannelResult;
    private ChannelListResult zjbsChannelResult;
    private NewsContentResult hdzqTopNewsListResult;
    private NewsContentResult hdzqNewsListResult;
    private NewsContentResult dspNewsListResult;
    private ChannelListResult topServiceResult;
    private ChannelListResult channelListResult;
    /**
     * frequentServiceResult keeps the whole mini-program reply, while frequentServiceList below
     * keeps bare beans. The two are set independently, so neither is derived from the other here.
     */
    private MiniProgramBeanResult frequentServiceResult;
    private NewsContentResult bannerResult;
    /**
     * A list of beans rather than a reply wrapper, so it carries no status of its own.
     */
    private List<MiniProgramBean> frequentServiceList;
    private MiniProgramBeanResult commonServiceResult;

    public void setMhwyChannelResult(ChannelListResult mhwyChannelResult) {
        this.mhwyChannelResult = mhwyChannelResult;
    }

    public void setZjbsChannelResult(ChannelListResult zjbsChannelResult) {
        this.zjbsChannelResult = zjbsChannelResult;
    }

    public void setHdzqTopNewsListResult(NewsContentResult hdzqTopNewsListResult) {
        this.hdzqTopNewsListResult = hdzqTopNewsListResult;
    }

    public void setHdzqNewsListResult(NewsContentResult hdzqNewsListResult) {
        this.hdzqNewsListResult = hdzqNewsListResult;
    }

    public void setDspNewsListResult(NewsContentResult dspNewsListResult) {
        this.dspNewsListResult = dspNewsListResult;
    }

    public void setTopServiceResult(ChannelListResult topServiceResult) {
        this.topServiceResult = topServiceResult;
    }

    public void setChannelListResult(ChannelListResult channelListResult) {
        this.channelListResult = channelListResult;
    }

    public void setFrequentServiceResult(MiniProgramBeanResult frequentServiceResult) {
        this.frequentServiceResult = frequentServiceResult;
    }

    public void setBannerResult(NewsContentResult bannerResult) {
        this.bannerResult = bannerResult;
    }

    /**
     * Stores the caller's list reference as given; later changes the caller makes to that list
     * show through the getter.
     */
    public void setFrequentServiceList(List<MiniProgramBean> frequentServiceList) {
        this.frequentServiceList = frequentServiceList;
    }

    public MiniProgramBeanResult getCommonServiceResult() {
        return commonServiceResult;
    }

    public ChannelListResult getMhwyChannelResult() {
        return mhwyChannelResult;
    }

    public ChannelListResult getZjbsChannelResult() {
        return zjbsChannelResult;
    }

    public NewsContentResult getHdzqTopNewsListResult() {
        return hdzqTopNewsListResult;
    }

    public NewsContentResult getHdzqNewsListResult() {
        return hdzqNewsListResult;
    }

    public NewsContentResult getDspNewsListResult() {
        return dspNewsListResult;
    }

    public ChannelListResult getTopServiceResult() {
        return topServiceResult;
    }

    public ChannelListResult getChannelListResult() {
        return channelListResult;
    }

    public MiniProgramBeanResult getFrequentServiceResult() {
        return frequentServiceResult;
    }

    public NewsContentResult getBannerResult() {
        return bannerResult;
    }

    public List<MiniProgramBean> getFrequentServiceList() {
        return frequentServiceList;
    }
}
