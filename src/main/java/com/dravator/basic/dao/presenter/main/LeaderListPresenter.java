/*
 * Serves the leader pages through three request paths. Leader lists and the channel type go
 * through call, with lambdas that go straight to the view. News lists go through request with
 * RequestNewsListResultLogic and return via handleSuccessReply, which ignores other logics.
 * Sub-channels load through ChannelUtil, whose callback checks that the view still exists.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;

import java.util.HashMap;
import java.util.List;

import app.config.ChannelUtil;
import data.LogicApi;

/**
 * Leader list pages: the leaders of a channel type page by page, the first channel's type, the
 * channel's news and its sub-channels.
 */
public class LeaderListPresenter extends BasePresenter<LeaderWrapper.View> implements LeaderWrapper.Presenter {

    public LeaderListPresenter(Context context, LeaderWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderList(int pageNum, int channelType) {
        // pageNum and channelType are added to the common map as strings, so page 2 of type 5
        // sends pageNum "2" and channelType "5".
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("channelType", String.valueOf(channelType));
        call(RetrofitManager.getInstance().create(LogicApi.class).getLeaderList(map),
                "requestLeaderList", result -> mView.handleLeaderList(result));
    }

    /**
     * The type is the first channel's id as a number; 0 when there is no channel or the id is not
     * a number (as LeaderPagerAdapter reads it).
     */
    @Override
    public void requestFirstLeaderChannel() {
        call(RetrofitManager.getInstance().create(LogicApi.class).getLeaderChannelList(new BaseParam().getMap()),
                "requestFirstLeaderChannel", result -> {
                    int type = 0;
                    List<LeaderChannelBean> list = result.getList();
                    if (list != null && !list.isEmpty()) {
                        try {
                            // parseInt throws NumberFormatException on a non-numeric or null id,
                            // and a null element would throw too; all are caught by the broad
                            // catch, so an id of "12" gives 12 while "abc" leaves 0.
                            type = Integer.parseInt(list.get(0).getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Called even when no id was parsed, so the view receives 0 rather than no
                    // answer.
                    mView.handleChannelType(type);
                });
    }

    @Override
    public void requestNewsData(NewsContentListParams params) {
        request(params, RequestNewsListResultLogic.class);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // ChannelUtil runs the load itself, outside call and request, so the view check is made
        // here in the callback.
        ChannelUtil.loadChannelList(context, params, channelListResult -> {
            if (mView != null) {
                mView.handleChannelListByCode(channelListResult);
            }
        });
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Only news list replies are handled; the cast assumes that logic delivers a
        // NewsContentResult.
        if (mView != null && RequestNewsListResultLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsListResult((NewsContentResult) reply);
        }
    }
}
