package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * Home page headline settings (site info topNewsInfo): the channels whose news is pinned on top
 * when syIsOpen is "1", and the system security protection switch.
 */
public class TopNewsInfo {

    private String syIsOpen;
    private List<SyChannelBean> syChannel;
    private int syNewsNumber;
    private String syPosition;
    private int enableSystemSecurityProtection;
    private ChannelDefaultData defaultChannel;

    public String getSyIsOpen() {
        return syIsOpen;
    }

    public List<SyChannelBean> getSyChannel() {
        return syChannel;
    }

    public int getSyNewsNumber() {
        return syNewsNumber;
    }

    public String getSyPosition() {
        return syPosition;
    }

    public int getEnableSystemSecurityProtection() {
        return enableSystemSecurityProtection;
    }

    public ChannelDefaultData getDefaultChannel() {
        return defaultChannel;
    }

    public static class SyChannelBean {
        private String channelId;
        private String channelCode;
        private String channelName;
        // Index of the headline now shown, for rotating through the channel's news.
        private int currentShowIdx;
        // The channel's headline news, filled in by the app after loading.
        private List<NewsItemBean> newsItemBeans;

        public List<NewsItemBean> getNewsItemBeans() {
            return newsItemBeans;
        }

        public void setNewsItemBeans(List<NewsItemBean> newsItemBeans) {
            this.newsItemBeans = newsItemBeans;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public int getCurrentShowIdx() {
            return currentShowIdx;
        }

        public void setCurrentShowIdx(int currentShowIdx) {
            this.currentShowIdx = currentShowIdx;
        }
    }
}
