package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * Contract of the translation messages: a page of the messages sent to the user's phone.
 */
public interface TranslationMsgWrapper {

    interface View extends IBaseView<Presenter> {
        void handleTranslationMsgList(List<TranslationMsgListBean> list);
    }

    interface Presenter extends IBasePresenter {
        void getTranslationMsgList(UserPhoneListParams params);
    }
}
