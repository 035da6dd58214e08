/*
 * Fetches one page of translation messages through an ApiService method that already returns an
 * Observable. That Observable is passed to the base class's call under the tag
 * getTranslationMsgList. An accepted answer's list goes to the view, and a refused one goes to
 * handleError.
 */
package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.TranslationMsgWrapper;

import api.ApiService;

/**
 * Presenter of the translation messages: loads a page for the user's phone.
 */
public class TranslationMsgPresenter extends BasePresenter<TranslationMsgWrapper.View> implements TranslationMsgWrapper.Presenter {

    public TranslationMsgPresenter(Context context, TranslationMsgWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getTranslationMsgList(UserPhoneListParams params) {
        call(RetrofitManager.getInstance().create(ApiService.class).getTranslatorMessages(params.getMap()), "getTranslationMsgList", result -> {
            if (result.isSuccess()) {
                // Only the list reaches the view; every other field of the response is dropped
                // here.
                mView.handleTranslationMsgList(result.getList());
            } else {
                mView.handleError(true, "getTranslationMsgList", result.status, result.msg);
            }
        });
    }
}
