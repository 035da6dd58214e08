/*
 * Older and newer messages come through separate requests and separate handlers, both as a
 * MessageListResult, which keeps the two apart. Sending a comment answers with a bare
 * CommonResponse.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of a radio/TV chat room: its older and newer messages, sending and deleting one.
 */
public interface RftChatListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleMessageList(MessageListResult result);

        void handleNewMessageList(MessageListResult result);

        void handleAddRTFComment(CommonResponse response);

        void handleDelRTFComment(int position);
    }

    interface Presenter extends IBasePresenter {

        void requestMessageList(MessageListParams params);

        void requestNewMessageList(NewMessageListParams params);

        void addRTFComment(AddRTFCommandParams params);

        /**
         * The list position travels with the comment id, and handleDelRTFComment gets only that
         * position back. The view must therefore still hold the same item at that index when the
         * answer arrives.
         */
        void delRFTComment(String commentId, int position);
    }
}
