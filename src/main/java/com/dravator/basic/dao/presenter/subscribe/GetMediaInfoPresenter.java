/*
 * Routes a media account page's requests along two paths. Profile lookups by id or code, follow
 * and unfollow go through request with a logic class. Their success replies come back to
 * handleSuccessReply tagged with that class's name, which picks the view callback. The channel
 * list goes through ChannelUtil.loadChannelList with its own callback instead. Both paths check
 * mView before touching the view, so nothing reaches it while mView is null.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoByCodeLogic;
import com.dravator.basic.dao.logic.subscribe.GetMediaInfoLogic;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.GetMediaInfoWarpper;

import app.config.ChannelUtil;

/**
 * A media account's home page: loads its profile by id or code, its channels by code, and
 * follows or unfollows it (the follow logics keep the local follow table in step).
 */
public class GetMediaInfoPresenter extends BasePresenter<GetMediaInfoWarpper.View> implements GetMediaInfoWarpper.Presenter {

    public GetMediaInfoPresenter(Context context, GetMediaInfoWarpper.View view) {
        super(context, view);
    }

    @Override
    public void getMediaInfo(GetMediaInfoParams params) {
        // The reply arrives in handleSuccessReply under GetMediaInfoLogic's class name, where the
        // media's site and price decide which page the view opens.
        request(params, GetMediaInfoLogic.class);
    }

    @Override
    public void getMediaInfoByCode(GetMediaInfoByCodeParams params) {
        request(params, GetMediaInfoByCodeLogic.class);
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // This callback bypasses handleSuccessReply and its null guard, so it checks mView itself.
        ChannelUtil.loadChannelList(context, params, result -> {
            if (mView != null) {
                mView.handleChannelListByCode(result);
            }
        });
    }

    @Override
    public void addSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void delSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // Both profile lookups share one branch because each is cast to MediaBean; the cast
        // assumes those two logics reply with that type.
        if (GetMediaInfoLogic.class.getName().equals(requestLogic) || GetMediaInfoByCodeLogic.class.getName().equals(requestLogic)) {
            MediaBean media = (MediaBean) reply;
            // A paid account of another site opens that site's page, as paid items of other
            // sites do elsewhere.
            if (!media.fromSameSite() && media.getPrice() > 0) {
                // For example, a media from another site with price 5 lands here, while one with
                // price 0, or one from the same site at any price, goes to handleMediaInfo.
                mView.handleOtherSiteMedia(media);
            } else {
                mView.handleMediaInfo(media);
            }
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleAddSubscribe((CommonResponse) reply);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            // A reply tagged with any logic name not matched above reaches no view callback.
            mView.handleDelSubscribe((CommonResponse) reply);
        }
    }
}
