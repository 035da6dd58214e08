/*
 * Drives the media search screen: keyword results, style card media pages, and follow or unfollow.
 * Three requests go through logic classes via request(). Their replies come back through
 * handleSuccessReply, which picks the view method by comparing the logic's class name. The style
 * card page instead uses call() with its own consumer, so its result goes straight to the view.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.SearchMediaItemLogic;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeSearchKeywordWrapper;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Media search results: the accounts matching a keyword, follow and unfollow.
 */
public class SubscribeSearchKeywordPresenter extends BasePresenter<SubscribeSearchKeywordWrapper.View> implements SubscribeSearchKeywordWrapper.Presenter {

    public SubscribeSearchKeywordPresenter(Context context, SubscribeSearchKeywordWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestMediaList(SearchMediaItemParams params) {
        // The reply returns through handleSuccessReply under SearchMediaItemLogic's name and
        // reaches the view as a SubscribeRecommendListResult.
        request(params, SearchMediaItemLogic.class);
    }

    /** A style card's media accounts, one page (the style card's content list). */
    public void requestStyleCardMedia(SearchMediaItemParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // fromCallable defers the request until the observable is subscribed. The
        // SearchMediaItemLogic name is only the call's tag here, since the result goes to
        // handleStyleCardMediaResult rather than through handleSuccessReply.
        call(Observable.fromCallable(() -> DataApi.contents(api.getStyleCardContentList(params.getMap()))),
                SearchMediaItemLogic.class.getName(), result -> mView.handleStyleCardMediaResult(result));
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // A reply that arrives after the view is gone is dropped.
        if (mView == null) {
            return;
        }
        if (SearchMediaItemLogic.class.getName().equals(requestLogic)) {
            mView.handleMediaList((SubscribeRecommendListResult) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // The params are cast back and passed along so the view can tell which account the
            // follow was for. A reply under any other logic name falls through every branch and is
            // ignored.
            mView.handleAddSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleDelSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        }
    }
}
