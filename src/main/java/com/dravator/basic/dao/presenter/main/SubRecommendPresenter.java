/*
 * Sends follow and unfollow requests for media through request() with the follow or unfollow
 * logic. The view is null and no reply handler is overridden, so no result is passed on from here.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Follows / unfollows the media of the recommendation card; it has no view to answer.
 */
public class SubRecommendPresenter extends BasePresenter<IBaseView> {

    public SubRecommendPresenter(Context context) {
        super(context, null);
    }

    public void requestAddSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }
}
