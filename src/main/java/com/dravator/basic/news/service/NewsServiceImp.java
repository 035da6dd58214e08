/*
 * Provides the news module service registered at /news/newsService, turning a context plus
 * parameters into navigation. openNewsModule builds a NewsItemBean from contentId and contentType
 * and opens it. The comment calls either act directly on an open NewsDetailActivity or, from any
 * other activity, parse the JSON "data" field into an ArticleDetailResult and open the comments
 * screen with it.
 */
package com.dravator.basic.news.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.service.NewsModuleService;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.detail.NewsDetailActivity;

import app.util2.RouteNavigator;

@Route(path = "/news/newsService")
public class NewsServiceImp  implements NewsModuleService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void openNewsModule(Context context, org.json.JSONObject params) {
        // Null params are ignored. A missing key yields an empty contentId from optString or a
        // contentType of 0 from optInt.
        if (params == null) {
            return;
        }
        RouteNavigator.openNewsItem(context, new NewsItemBean(params.optString("contentId"), params.optInt("contentType")));
    }

    @Override
    public void openCommentReply(Context context, String contentId, String replyId, String userName) {
        // Passes its four arguments on to showCommentView in the same order.
        showCommentView(context, contentId, replyId, userName);
    }

    @Override
    public void showCommentView(Context resumedActivity, String commentsTotal, String themeId, String title) {
        // Only a NewsDetailActivity context acts on this call; any other context does nothing.
        if (resumedActivity != null && resumedActivity instanceof NewsDetailActivity) {
            ((NewsDetailActivity) resumedActivity).showCommentView(title, themeId, themeId, commentsTotal);
        }
    }

    @Override
    public void openComment(Context ctx, org.json.JSONObject raw) {

        // A context that is not an Activity is ignored, because the navigation below needs an
        // Activity.
        if (!(ctx instanceof android.app.Activity)) {
            return;
        }
        if (ctx instanceof NewsDetailActivity) {
            ((NewsDetailActivity) ctx).gotoCommentDetail();
            return;
        }

        // raw must be non-null here; when it has no "data" key, nothing is opened.
        if (!raw.has("data")) {
            return;
        }
        // A malformed "data" or pageInfo value makes Gson throw; the error is logged and no screen
        // opens.
        try {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            ArticleDetailResult articleDetailResult = gson.fromJson(
                    raw.get("data").toString(),
                    ArticleDetailResult.class
            );
            if (articleDetailResult == null) {
                return;
            }
            CommentActionBean commentActionBean = new CommentActionBean();
            commentActionBean.setArticleDetailResult(articleDetailResult);
            commentActionBean.setCommentTotal(articleDetailResult.getCommentCount());
            RouteNavigator.openNewsComments(commentActionBean, (android.app.Activity) ctx, gson.fromJson(articleDetailResult.getPageInfo(), com.dravator.module_uar.bean.param.PageInfoBean.class));
        } catch (Exception e) {
            android.util.Log.e("OpenComment", "JSON parse error", e);
        }
    }
}
