/*
 * Reuses the comment list of NewsCommentFragment but swaps in the media-comment call, row type 1,
 * and a click that opens the commented content by its id, type and list pattern.
 */
package com.dravator.basic.me.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;

import java.util.List;

import api.ApiService;
import app.util2.RouteNavigator;
import io.reactivex.rxjava3.core.Observable;

/**
 * The user's own comments on media-account content ("/me/activity/MediaCommentFragment"): the news
 * comment list with the media call and row; a row opens the content.
 */
@Route(path = "/me/activity/MediaCommentFragment")
public class MediaCommentFragment extends NewsCommentFragment {

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public Observable<List<?>> requestPage() {
        // The Retrofit stream is only mapped here: requestComments adds the io and main-thread
        // schedulers, and checked turns a refused answer into an error.
        return RetrofitManager.getInstance().create(ApiService.class).getMyMediaComments(pageParams().getMap())
                .map(result -> checked(result, result.getList()));
    }

    @Override
    public void openItem(Object item) {
        // The cast holds because every row comes from the request above.
        MediaCommentListResponse comment = (MediaCommentListResponse) item;
        RouteNavigator.openNewsItemById(context, comment.getContentId(), comment.getContentType(),
                comment.getmListpattern(), comment.getContentTitle());
    }
}
