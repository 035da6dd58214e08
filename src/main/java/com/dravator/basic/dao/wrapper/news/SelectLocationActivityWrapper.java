/*
 * Pairs requestChannelListByCode, driven by ChannelListParams, with handleChannelListByCode, which
 * receives a ChannelListResult. Errors go to IBaseView.handleError.
 */
package com.dravator.basic.dao.wrapper.news;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of the location picker: the channels of a code.
 */
public interface SelectLocationActivityWrapper {

    interface View extends IBaseView<Presenter> {
        void handleChannelListByCode(ChannelListResult channelListResult);
    }

    interface Presenter extends IBasePresenter {
        void requestChannelListByCode(ChannelListParams params);
    }
}
