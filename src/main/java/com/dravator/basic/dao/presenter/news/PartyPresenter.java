/*
 * Builds a GET URL from the recommendation params, fetches and parses the body on subscription,
 * and hands the item list to the view with a flag telling whether it is a refresh. A parse result
 * that is not a success becomes an error, so the view's handler only sees successful pages.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.NewsRecommParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.PartyWrapper;

import java.util.Map;

import api.NewsApi;
import app.config.NewsResponseParser;
import io.reactivex.rxjava3.core.Observable;

/**
 * Asks the recommendation service for a page of items; a behot time of "0" asks for the newest
 * page, which replaces the list.
 */
public class PartyPresenter extends BasePresenter<PartyWrapper.View> implements PartyWrapper.Presenter {

    public static final String RECOMMEND_URL = "https://rev.recommend.example/recom";

    public PartyPresenter(Context context, PartyWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestNewsRecommResult(NewsRecommParams params) {
        // An empty behot time is treated the same as "0".
        boolean isRefresh = TextUtils.isEmpty(params.getMax_behot_time()) || "0".equals(params.getMax_behot_time());
        StringBuilder url = new StringBuilder(RECOMMEND_URL);
        // The first non-empty parameter gets '?' and every later one '&'. Empty values are skipped
        // and nothing is URL-encoded. For keys a=1, b="" and c=3, the URL ends in ?a=1&c=3.
        char separator = '?';
        for (Map.Entry<String, String> entry : params.getMap().entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                url.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
                separator = '&';
            }
        }
        call(Observable.fromCallable(() -> {
            NewsContentResult result = NewsResponseParser.parseRecommendList(
                    RetrofitManager.getInstance().create(NewsApi.class).fetchBaseUrlBody(url.toString()).execute());
            // The exception carries the raw response text, so call receives an error instead of an
            // empty list.
            if (!result.isSuccess()) {
                throw new IllegalStateException(result._response);
            }
            return result;
        }), "requestNewsRecommResult", result -> mView.handleNewsRecommResult(isRefresh, result.getList()));
    }
}
