/*
 * Fetches a leader label's content list from NewsApi and converts the raw body with
 * NewsResponseParser.parseContentBody inside the stream. The parsed result then goes to the view
 * through call.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.LeaderNewsContentParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderNewsContentWrapper;

import api.NewsApi;
import app.config.NewsResponseParser;

/**
 * Loads the news of a leader's label page by page.
 */
public class LeaderNewsContentPresenter extends BasePresenter<LeaderNewsContentWrapper.View> implements LeaderNewsContentWrapper.Presenter {

    public LeaderNewsContentPresenter(Context context, LeaderNewsContentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderNewsContent(LeaderNewsContentParams params) {
        // The map step runs before call sees the value, so the view callback receives the parsed
        // result, not the raw body.
        call(RetrofitManager.getInstance().create(NewsApi.class).getLabelContentDetailList(params.getMap())
                        .map(NewsResponseParser::parseContentBody),
                "requestLeaderNewsContent", result -> mView.handleLeaderNewsContent(result));
    }
}
