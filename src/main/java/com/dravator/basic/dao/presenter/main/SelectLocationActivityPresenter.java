/*
 * Loads the channel list for a code through ChannelUtil and passes it to the view.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.SelectLocationActivityWrapper;

import app.config.ChannelUtil;

/**
 * Loads the channels (locations) of a code.
 */
public class SelectLocationActivityPresenter extends BasePresenter<SelectLocationActivityWrapper.View> implements SelectLocationActivityWrapper.Presenter {

    public SelectLocationActivityPresenter(Context context, SelectLocationActivityWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // The context and params go to ChannelUtil unchanged; this presenter adds no fields and
        // keeps no state.
        ChannelUtil.loadChannelList(context, params, channelListResult -> {
            // A null view drops the result instead of failing.
            if (mView != null) {
                mView.handleChannelListByCode(channelListResult);
            }
        });
    }
}
