package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.strait.PostCommentData;

import java.util.List;

import api.ApiService;
import app.util2.RouteNavigator;
import io.reactivex.rxjava3.core.Observable;

/**
 * The user's own comments on circle posts ("/me/activity/StraitCircleCommentFragment", shown when
 * the circle is on): the news comment list with the circle call and row; a row opens the post.
 */
@Route(path = "/me/activity/StraitCircleCommentFragment")
public class StraitCircleCommentFragment extends NewsCommentFragment {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public Observable<List<?>> requestPage() {
        return RetrofitManager.getInstance().create(ApiService.class).getMyPostComments(pageParams().getMap())
                .map(result -> checked(result, result.getList()));
    }

    @Override
    public void openItem(Object item) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_POST_ID", ((PostCommentData) item).getContentId());
        RouteNavigator.openRouteWithBundle("/topics/ScPostDetailActivity", bundle);
    }
}
