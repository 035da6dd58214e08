package com.dravator.basic.dao.presenter.news;

import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;

import java.util.HashMap;

import api.NewsApi;
import app.config.NewsResponseParser;
import io.reactivex.rxjava3.core.Observable;

/**
 * The pages of a topic and of its groups: the first page comes from the topic's (or group's)
 * detail JSON as a TopicDetailJsonResponse; the later pages, or a topic without JSON, come from
 * the content list of the topic's (group's) id as a NewsContentResult.
 */
public final class TopicPages {

    private TopicPages() {
    }

    public static Observable<Object> topicPage(TopicArticleParams params) {
        return page(params.getPageNum(), params.getDetailJsonPath(), params.getMap());
    }

    public static Observable<Object> groupPage(TopicChildrenArticleParams params) {
        return topicPage(params);
    }

    private static Observable<Object> page(int pageNum, String jsonPath, HashMap<String, String> map) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        if (pageNum <= 1 && !TextUtils.isEmpty(jsonPath)) {
            return api.fetchBaseUrlBodyRx(jsonPath).map(body -> TopicDetailJsonResponse.parse(body.string()));
        }
        return Observable.fromCallable(() -> {
            NewsContentResult result = NewsResponseParser.parseContentResponse(api.getContentList(map).execute());
            if (!result._success) {
                throw new IllegalStateException("HTTP " + result._responseCode);
            }
            return result;
        });
    }
}
