/*
 * Sends a private-letter page query through call with the params' non-null map, then passes the
 * answer either to the view or to handleError according to its isSuccess flag.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersListWrapper;

import data.LogicApi;

/**
 * Loads a page of the private letters to a media account; a refused answer goes to the view's
 * handleError.
 */
public class MediaPLettersListPresenter extends BasePresenter<MediaPLettersListWrapper.View> implements MediaPLettersListWrapper.Presenter {

    public MediaPLettersListPresenter(Context context, MediaPLettersListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void queryMessageByMedia(QueryMessageByMediaParams params) {
        // The tag "queryMessageByMedia" given to call is the same string later passed to
        // handleError for a refused answer.
        call(RetrofitManager.getInstance().create(LogicApi.class).queryMessageByMedia(params.getMapNotNull()),
                "queryMessageByMedia", result -> {
                    if (result.isSuccess()) {
                        mView.handleQueryGiveMeMessage(result);
                    } else {
                        // Passes true, the answer's status and msg, the same pattern
                        // MediaNewsListPresenter uses for unsuccessful replies.
                        handleError(true, "queryMessageByMedia", result.status, result.msg);
                    }
                });
    }
}
