/*
 * Serves vertical video pages by two routes. News contents (detail, collect, praise) and media
 * follows go through logic classes via request(). Their replies return through handleSuccessReply,
 * which picks the view method by the logic's class name and casts the reply to that method's type.
 * Media contents (praise, collect, detail) go straight to LogicApi via call(), each with a
 * consumer that feeds the view directly or discards the result. contentType is held for the page,
 * which sets it through the public field or setContentType.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper;

import app.config.NewsResponseParser;
import data.LogicApi;

/**
 * Vertical video pages: detail, praise, collect and follow of news and media contents.
 */
public class VerticalVideoPresenter extends BasePresenter<VerticalVideoWrapper.View> implements VerticalVideoWrapper.Presenter {

    /**
     * Content type of the page's contents, set by the page.
     */
    public int contentType;

    public VerticalVideoPresenter(Context context, VerticalVideoWrapper.View view) {
        super(context, view);
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    private LogicApi api() {
        // Asks RetrofitManager for a LogicApi service on each use; every media request below goes
        // through it.
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // The reply comes back through handleSuccessReply and reaches the view as a
        // NewsDetailResult.
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // Praise and cancel take the same params type and differ only in the logic class, which
        // decides the view method the reply reaches.
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void requestMediaAddPraise(AddPraiseParams params) {
        // The string is only the call's tag; the result goes straight to handleMediaAddPraise, not
        // through handleSuccessReply.
        call(api().mediaAddPraise(params.getMap()), "requestMediaAddPraise", result -> mView.handleMediaAddPraise(result));
    }

    @Override
    public void requestMediaDelPraise(AddPraiseParams params) {
        call(api().mediaDelPraise(params.getMap()), "requestMediaDelPraise", result -> mView.handleMediaDelPraise(result));
    }

    /**
     * The view has no callback for media collect results: they are sent and dropped.
     */
    @Override
    public void requestMediaAddCollect(MediaAddCollectParams params) {
        call(api().mediaAddCollect(params.getMap()), "requestMediaAddCollect", result -> {
        });
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams params) {
        call(api().mediaDelCollect(params.getMap()), "requestMediaDelCollect", result -> {
        });
    }

    @Override
    public void requestMediaContentDetail(MediaContentDetailParams params) {
        // The raw reply is mapped through NewsResponseParser.parseMedia first, so
        // handleMediaContentDetail gets the parsed type rather than the wire response.
        call(api().getMediaContentDetail(params.getMap()).map(NewsResponseParser::parseMedia),
                "requestMediaContentDetail", result -> mView.handleMediaContentDetail(result));
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        // The params travel with the request and come back as paramsData in handleSuccessReply.
        request(params, FollowMediaLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Replies that arrive after the view has been dropped are ignored.
        if (mView == null) {
            return;
        }
        // Each branch casts the reply to the type its logic produces. A name outside these six
        // matches no branch and the reply is ignored.
        if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (AddCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleAddCollect((NewsCollectBean) reply);
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply);
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            // The follow params are handed back so the view knows which media the reply is for.
            mView.handleFollowMedia((CommonResponse) reply, (FollowMediaParams) paramsData);
        }
    }
}
