package com.dravator.basic.dao.wrapper.user;

import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

import java.util.List;

/**
 * Contract of the push inbox: pages of the pushes the user received.
 */
public interface PushMessageWrapper {

    interface View extends IBaseView<Presenter> {
        /** One page; the flag is true when this was the last page (it is handed to noMoreData). */
        void showPushMessageList(List<PushMsgChildEntity> list, boolean isMoreData);

        void hideLoading();
    }

    interface Presenter extends IBasePresenter {
        void getPushList(int pageNumber);
    }
}
