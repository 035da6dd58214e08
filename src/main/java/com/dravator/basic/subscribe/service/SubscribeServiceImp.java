package com.dravator.basic.subscribe.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.service.SubscribeModuleService;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;

/**
 * The subscribe module's service ("/subscribe/mediaService"): the web page's reply to a comment of
 * a media article opens the comment input on the media article screen that is showing.
 */
@Route(path = "/subscribe/mediaService")
public class SubscribeServiceImp implements SubscribeModuleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void openCommentReply(Context context, String contentId, String replyId, String userName) {
        if (context instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) context).showCommentView(userName, replyId, replyId, contentId, true);
        }
    }
}
