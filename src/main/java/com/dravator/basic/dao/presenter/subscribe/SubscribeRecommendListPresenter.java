/*
 * Serves the media accounts tab over three request paths. Child channels come from
 * ChannelUtil.loadChannelList, with a callback that checks mView itself. Group lists and group
 * pages go through request and come back through handleSuccessReply, matched by logic class name.
 * The recommended accounts go through call on a new LogicApi proxy and reach
 * handleRecommendListResult directly.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.subscribe.RequestGroupMediaListByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaGroupListLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeRecommendListWrapper;

import app.config.ChannelUtil;
import data.LogicApi;

/**
 * The media accounts tab: its child channels (through the channel list cache), the site's media
 * groups, a group's accounts and the recommended accounts.
 */
public class SubscribeRecommendListPresenter extends BasePresenter<SubscribeRecommendListWrapper.View> implements SubscribeRecommendListWrapper.Presenter {

    public SubscribeRecommendListPresenter(Context context, SubscribeRecommendListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // This callback bypasses handleSuccessReply, so it carries its own mView null check.
        ChannelUtil.loadChannelList(context, params, result -> {
            if (mView != null) {
                mView.handleChannelListByCode(result);
            }
        });
    }

    @Override
    public void requestGroupList(GetGroupListByCodeParams params) {
        // The site's groups use RequestMediaGroupListLogic, not SubscribeMorePresenter's by-code
        // logic, yet the reply is cast to the same MediaGroupListResult.
        request(params, RequestMediaGroupListLogic.class);
    }

    @Override
    public void requestGroupMediaList(MediaItemListParams params) {
        request(params, RequestGroupMediaListByCodeLogic.class);
    }

    @Override
    public void requestRecommendList() {
        // A bare BaseParam supplies the query map, as in
        // SubscribeNewsListPresenter.requestRecommendList.
        call(RetrofitManager.getInstance().create(LogicApi.class).getRecommendMediaList(new BaseParam().getMapNotNull()),
                "requestRecommendList", result -> mView.handleRecommendListResult(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (RequestMediaGroupListLogic.class.getName().equals(requestLogic)) {
            mView.handleGroupListByCode((MediaGroupListResult) reply);
        } else if (RequestGroupMediaListByCodeLogic.class.getName().equals(requestLogic)) {
            // Only the two group logics are matched; a reply under any other logic name reaches no
            // view callback.
            mView.handleGroupMediaListByCode((SubscribeRecommendListResult) reply);
        }
    }
}
