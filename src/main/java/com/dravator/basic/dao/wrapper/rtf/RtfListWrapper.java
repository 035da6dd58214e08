package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * Contract of the radio/TV pages: the live channels of a kind, the on-demand section (with or
 * without categories), a channel's programme guide and the sub-channels of a channel code with
 * their content.
 */
public interface RtfListWrapper {

    interface View extends IBaseView<Presenter> {

        default void handleLiveListResult(LiveListResult result) {
        }

        default void handleChoiceListResult(ChoiceListResult result) {
        }

        default void handleVodIsClassification(VodIsClassificationResult result) {
        }

        default void handleVodClassificationResult(VodProgramBaseResult result) {
        }

        default void handleEPGResult(EPGResult result) {
        }

        /** The sub-channels of a channel code (by id) and the first page of each one's content. */
        default void handleChannelNewsList(Map<String, ChannelBean> channelMap, List<NewsContentResult> result) {
        }
    }

    interface Presenter extends IBasePresenter {

        void requestLiveList(LiveListParams params);

        void requestVodIsClassification(LiveListParams params);

        void requestVodNoCategoryList(ChoiceListParams params);

        void requestVodClassificationList(ChoiceListParams params);

        void requestEPG(EPGParams params);

        void requestChannelListByCode(ChannelListParams params);
    }
}
