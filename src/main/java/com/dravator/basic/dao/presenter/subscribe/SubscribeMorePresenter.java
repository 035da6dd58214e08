/*
 * Every request here goes through request with a logic class, so each reply returns to
 * handleSuccessReply, which picks the view callback by comparing the logic's class name. Group
 * lists and group media pages come back as their result types. Follow and unfollow replies are
 * handed on with the original FollowMediaParams recovered from paramsData. Replies are dropped
 * while mView is null.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.RequestGroupListByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.RequestGroupMediaListByCodeLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeMoreWrapper;

/**
 * Grouped media accounts: groups of a channel code, a group's media pages, follow and unfollow.
 */
public class SubscribeMorePresenter extends BasePresenter<SubscribeMoreWrapper.View> implements SubscribeMoreWrapper.Presenter {

    public SubscribeMorePresenter(Context context, SubscribeMoreWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestGroupListByCode(GetGroupListByCodeParams params) {
        request(params, RequestGroupListByCodeLogic.class);
    }

    @Override
    public void requestGroupMediaList(MediaItemListParams params) {
        // SubscribeRecommendListPresenter uses the same RequestGroupMediaListByCodeLogic, so both
        // views receive a SubscribeRecommendListResult.
        request(params, RequestGroupMediaListByCodeLogic.class);
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        // These params come back as paramsData, which handleSuccessReply passes to the view next
        // to the reply.
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        if (RequestGroupListByCodeLogic.class.getName().equals(requestLogic)) {
            mView.handleGroupListByCode((MediaGroupListResult) reply);
        } else if (RequestGroupMediaListByCodeLogic.class.getName().equals(requestLogic)) {
            mView.handleGroupMediaListByCode((SubscribeRecommendListResult) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // paramsData is the FollowMediaParams given to requestAddSubscribe, so the view can
            // match the reply to the account it asked to follow.
            mView.handleAddSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            // A logic name matched by no branch reaches no view callback.
            mView.handleDelSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        }
    }
}
