/*
 * Turns the news list's collect, praise and subscribe actions into network requests. News collect
 * and praise, and media follow and unfollow, go through request with a logic class.
 * handleSuccessReply then matches requestLogic against each logic's class name to pick the view
 * callback and cast the reply, and the follow replies also pass paramsData back as
 * FollowMediaParams. The media praise and collect calls skip that path: send subscribes on the IO
 * scheduler, ignores each response and prints any error.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Collect, praise and follow actions of the news lists. The news variants go through logics and
 * come back to the view; the media variants are sent and their results dropped (the view has no
 * callback for them).
 */
public class BaseNewsListFragmentPresenter extends BasePresenter<BaseNewsListFragmentWrapper.View> implements BaseNewsListFragmentWrapper.Presenter {

    public BaseNewsListFragmentPresenter(Context context, BaseNewsListFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void addCollect(AddCollectParams addCollectParams) {
        request(addCollectParams, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams cancelCollectParams) {
        request(cancelCollectParams, CancelCollectLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams newsAddPraiseParams) {
        request(newsAddPraiseParams, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams newsAddPraiseParams) {
        // Praise and cancel share NewsAddPraiseParams; only the logic class decides which action
        // is taken.
        request(newsAddPraiseParams, NewsCancelPraiseLogic.class);
    }

    @Override
    public void requestAddSubscribe(FollowMediaParams followMediaParams) {
        request(followMediaParams, FollowMediaLogic.class);
    }

    @Override
    public void requestDelSubscribe(FollowMediaParams followMediaParams) {
        // Follow and unfollow take the same params type; the logic class picks the action, and
        // handleSuccessReply casts paramsData back to FollowMediaParams for the view.
        request(followMediaParams, DelFollowMediaLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams addPraiseParams) {
        // Fire-and-forget: whatever the outcome, nothing from this call reaches the view.
        send(api().mediaAddPraise(addPraiseParams.getMap()));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams addPraiseParams) {
        send(api().mediaDelPraise(addPraiseParams.getMap()));
    }

    @Override
    public void requestMediaAddCollect(MediaAddCollectParams addCollectParams) {
        send(api().mediaAddCollect(addCollectParams.getMap()));
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams addCollectParams) {
        send(api().mediaDelCollect(addCollectParams.getMap()));
    }

    /**
     * Creates the LogicApi service from the shared RetrofitManager on each use.
     */
    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    /**
     * subscribeOn moves the request off the calling thread; there is no observeOn because the
     * empty success handler touches no UI, and errors only print their stack trace.
     */
    private void send(Observable<?> observable) {
        observable.subscribeOn(Schedulers.io()).subscribe(response -> {
        }, Throwable::printStackTrace);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies that arrive after the view is gone are dropped before any cast.
        if (mView == null) {
            return;
        }
        // requestLogic is compared with each logic's getName(); a logic not listed here falls
        // through and is ignored.
        if (AddCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // paramsData is cast to FollowMediaParams, the type both subscribe methods send, so
            // the view gets the params alongside the reply.
            mView.handleAddSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleDelSubscribe((CommonResponse) reply, (FollowMediaParams) paramsData);
        }
    }
}
