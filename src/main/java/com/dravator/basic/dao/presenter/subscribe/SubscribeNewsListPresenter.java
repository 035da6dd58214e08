/*
 * Fetches media account lists through call only, each time on a fresh LogicApi proxy. Content
 * lists pass through NewsResponseParser.parseContentResponse before they reach the view, while the
 * media search and recommend lists reach it as returned. Requests with params objects send the
 * params' non-null map. The by-code requests build their own map through codePage with a fixed
 * page size.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;

import java.util.HashMap;

import app.config.NewsResponseParser;
import data.LogicApi;

/**
 * The media accounts' news lists: hot and followed contents (by page, or by a media category
 * code), keyword search, the accounts matching the keyword and the recommended accounts.
 */
public class SubscribeNewsListPresenter extends BasePresenter<SubscribeNewsListWrapper.View> implements SubscribeNewsListWrapper.Presenter {

    /** Page size of the lists asked by category code. */
    private static final int CODE_PAGE_SIZE = 20;

    public SubscribeNewsListPresenter(Context context, SubscribeNewsListWrapper.View view) {
        super(context, view);
    }

    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestHotList(HotListParams params) {
        call(api().getMediaHotContents(params.getMapNotNull()).map(NewsResponseParser::parseContentResponse),
                "requestHotList", result -> mView.handleHotListResult(result));
    }

    @Override
    public void requestFollowList(FollowListParams params) {
        call(api().getMediaFollowContents(params.getMapNotNull()).map(NewsResponseParser::parseContentResponse),
                "requestFollowList", result -> mView.handleFollowListResult(result));
    }

    @Override
    public void requestSearchList(HotListParams params) {
        // Search uses the same hot contents endpoint as requestHotList, and only the tag and view
        // callback differ; any search term travels inside the HotListParams map.
        call(api().getMediaHotContents(params.getMapNotNull()).map(NewsResponseParser::parseContentResponse),
                "requestSearchList", result -> mView.handleSearchListResult(result));
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        call(api().searchMediaList(params.getMapNotNull()), "getMediaListByKeyword", result -> mView.handleSearchDgMediaResult(result));
    }

    @Override
    public void requestMediaNewsByCode(String code, int pageNum) {
        // The by-code hot contents share handleHotListResult with requestHotList, so the callback
        // alone does not show which of the two asked.
        call(api().getMediaHotContents(codePage(code, pageNum)).map(NewsResponseParser::parseContentResponse),
                "requestMediaNewsByCode", result -> mView.handleHotListResult(result));
    }

    @Override
    public void requestAttentionNewsList(String code, int pageNum) {
        // Followed contents by code likewise land in handleFollowListResult, shared with
        // requestFollowList.
        call(api().getMediaFollowContents(codePage(code, pageNum)).map(NewsResponseParser::parseContentResponse),
                "requestAttentionNewsList", result -> mView.handleFollowListResult(result));
    }

    @Override
    public void requestRecommendList() {
        // A bare BaseParam supplies the base query map, and nothing is added to it.
        call(api().getRecommendMediaList(new BaseParam().getMapNotNull()), "requestRecommendList", result -> mView.handleRecommendListResult(result));
    }

    /**
     * Starts from BaseParam's non-null map and adds code, pageNum and pageSize as strings; for
     * code "abc" and pageNum 2 the added entries are code=abc, pageNum=2 and pageSize=20.
     */
    private static HashMap<String, String> codePage(String code, int pageNum) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("code", code);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(CODE_PAGE_SIZE));
        return map;
    }
}
