/*
 * Serves a short-video pager whose items may be news contents or media contents, so praise and
 * collect each come in two forms. Media actions go through call on LogicApi and pass straight to
 * their view handlers, while news actions go through request with a news logic and return via
 * handleSuccessReply. handleSuccessReply tells replies apart by logic class name, and the own-post
 * and all-post pages fall to its last branch. The detail, bound video data and another site's
 * config are fetched through call; the latter two wrap DataApi.execute in Observable.fromCallable.
 * Api proxies are built fresh from the RetrofitManager singleton on each request.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.record.GetMyPaipaiListLogic;
import com.dravator.basic.dao.logic.record.PublishPaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.DeletePaiPaiLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.ObtainAllPaiLogic;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaShortVideoWrapper;

import api.NewsApi;
import app.config.NewsResponseParser;
import data.DataApi;
import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of the paipai / media short-video pager: the next pages of posts (own, all, or a
 * media account's), praise and collect of news and media contents, follow, the post's detail,
 * publishing and deleting an own post.
 */
public class MediaShortVideoPresenter extends BasePresenter<MediaShortVideoWrapper.View> implements MediaShortVideoWrapper.Presenter {

    public MediaShortVideoPresenter(Context context, MediaShortVideoWrapper.View view) {
        super(context, view);
    }

    /**
     * A new proxy is built per request from RetrofitManager; no presenter state is read, so the
     * helper can be static.
     */
    private static LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    private static NewsApi news() {
        return RetrofitManager.getInstance().create(NewsApi.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // Media praise goes to handleMediaAddPraise, which is kept apart from handleAddPraise, the
        // target of news praise through NewsAddPraiseLogic.
        call(api().mediaAddPraise(params.getMap()), "mediaAddPraise", result -> mView.handleMediaAddPraise(result));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        call(api().mediaDelPraise(params.getMap()), "mediaDelPraise", result -> mView.handleMediaDelPraise(result));
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(params, NewsAddPraiseLogic.class);
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Cancelling news praise takes the same NewsAddPraiseParams type as adding it; only the
        // logic class differs.
        request(params, NewsCancelPraiseLogic.class);
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        // handleSuccessReply later recovers these params from paramsData and gives them to the
        // view together with the follow reply.
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void publishPaiPai(PublishPaipaiParams params) {
        request(params, PublishPaiPaiLogic.class);
    }

    @Override
    public void mediaAddCollect(MediaAddCollectParams params) {
        // The lambda captures params and passes its content id along with the result, which
        // identifies the item the answer belongs to.
        call(api().mediaAddCollect(params.getMap()), "mediaAddCollect", result -> mView.handleMediaAddCollect(result, params.getContentId()));
    }

    @Override
    public void mediaDelCollect(MediaAddCollectParams params) {
        call(api().mediaDelCollect(params.getMap()), "mediaDelCollect", result -> mView.handleMediaDelCollect(result, params.getContentId()));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // News collect goes through AddCollectLogic; in handleSuccessReply the content id is
        // recovered from paramsData instead of a captured variable.
        request(params, AddCollectLogic.class);
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        // For a cancel, the view receives the getContentIds value of the CancelCollectParams, not
        // the single id used when adding.
        request(params, CancelCollectLogic.class);
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams params) {
        // NewsResponseParser.parseMedia converts the media detail response inside the stream,
        // before call delivers it to handleMediaDetail.
        call(api().getMediaContentDetail(params.getMap()).map(NewsResponseParser::parseMedia),
                "requestMediaDetail", result -> mView.handleMediaDetail(result));
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        request(params, RequestNewsDetailLogic.class);
    }

    @Override
    public void requestVideoBindData(ShortVideoParams params) {
        // fromCallable defers DataApi.execute until subscription, so building this Observable
        // sends no request yet.
        call(Observable.fromCallable(() -> DataApi.execute(news().getShortVideoBindData(params.getMap()))),
                "requestVideoBindData", result -> mView.handleShortVideoBindDataResult(result));
    }

    @Override
    public void requestOtherSiteInfo(OtherSiteParams params) {
        // The url is the theme's base url, then /json/config/, the other site's value and
        // /site.sitejson; with base url B and site X it is B/json/config/X/site.sitejson. It is
        // read from AppThemeInstance when this method runs, not inside the deferred callable.
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "/json/config/" + params.getOtherSite() + "/site.sitejson";
        // The other site's value, captured from params, goes to the view together with the result.
        call(Observable.fromCallable(() -> DataApi.execute(news().getOtherSite(url))),
                "requestOtherSiteInfo", result -> mView.handleOtherSiteInfo(result, params.getOtherSite()));
    }

    @Override
    public void requestMyPaiList(GetMyPaipaiParams params) {
        // No branch in handleSuccessReply names this logic; its reply reaches the final else and
        // goes to handlePaiList.
        request(params, GetMyPaipaiListLogic.class);
    }

    @Override
    public void requestAllPaiList(ObtainAllPaiParams params) {
        // Like the own-post list, the all-post page reaches handlePaiList through the final else
        // of handleSuccessReply.
        request(params, ObtainAllPaiLogic.class);
    }

    @Override
    public void requestMediaNewsList(GetContentListByTypeParams params) {
        // Unlike MediaNewsListPresenter, this media list by type uses call rather than
        // GetMediaNewsListByTypeLogic, and its parsed result goes to the same handlePaiList as the
        // paipai pages.
        call(api().getMediaContentListByType(params.getMap()).map(NewsResponseParser::parseContentResponse),
                "requestMediaNewsList", result -> mView.handlePaiList(result));
    }

    @Override
    public void deletePaiPai(DeletePaiPaiParams params) {
        request(params, DeletePaiPaiLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // Each branch casts reply and, where needed, paramsData to the types of the logic it
        // matches; a mismatched type would throw ClassCastException.
        if (RequestNewsDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsDetailResult((NewsDetailResult) reply);
        } else if (AddCollectLogic.class.getName().equals(requestLogic)) {
            // paramsData is the AddCollectParams passed to addCollect, so its content id names the
            // collected item.
            mView.handleAddCollect((NewsCollectBean) reply, ((AddCollectParams) paramsData).getContentId());
        } else if (CancelCollectLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelCollect((NewsCollectBean) reply, ((CancelCollectParams) paramsData).getContentIds());
        } else if (NewsAddPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleAddPraise((NewsPraiseBean) reply);
        } else if (NewsCancelPraiseLogic.class.getName().equals(requestLogic)) {
            mView.handleCancelPraise((NewsPraiseBean) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleFollowMedia((CommonResponse) reply, (FollowMediaParams) paramsData);
        } else if (PublishPaiPaiLogic.class.getName().equals(requestLogic)) {
            mView.handlePublishPaiPai((CommonResponse) reply);
        } else if (DeletePaiPaiLogic.class.getName().equals(requestLogic)) {
            mView.handleDeletePai((CommonResponse) reply);
        } else {
            // Of the logics this presenter sends through request, only GetMyPaipaiListLogic and
            // ObtainAllPaiLogic match no branch above, and their replies are treated as a page of
            // posts.
            mView.handlePaiList((NewsContentResult) reply);
        }
    }
}
