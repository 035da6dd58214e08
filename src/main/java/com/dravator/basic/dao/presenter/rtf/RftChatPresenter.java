/*
 * Runs a radio/TV chat room: history pages go through RequestProgramHistoryLogic and come back in
 * handleSuccessReply, while new messages, sending and deleting are direct API calls. Send and
 * delete check the reply's success flag and report a refusal to the view's handleError under the
 * method's own name.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.rtf.RequestProgramHistoryLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.rft.AddRTFCommandParams;
import com.dravator.basic.dao.model.params.rft.MessageListParams;
import com.dravator.basic.dao.model.params.rft.NewMessageListParams;
import com.dravator.basic.dao.model.response.rtf.MessageListResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftChatListWrapper;

import java.util.HashMap;

import api.RftApiService;

/**
 * A radio/TV chat room: the history page by page (through RequestProgramHistoryLogic), the
 * messages newer than the last one shown, sending and deleting a message.
 */
public class RftChatPresenter extends BasePresenter<RftChatListWrapper.View> implements RftChatListWrapper.Presenter {

    public RftChatPresenter(Context context, RftChatListWrapper.View view) {
        super(context, view);
    }

    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestMessageList(MessageListParams params) {
        // The page arrives in handleSuccessReply and is handed to handleMessageList.
        request(params, RequestProgramHistoryLogic.class);
    }

    @Override
    public void requestNewMessageList(NewMessageListParams params) {
        // The reply goes to handleNewMessageList without a success check, unlike sending and
        // deleting below.
        call(api().getNewMessageList(params.getMap()), "requestNewMessageList", result -> mView.handleNewMessageList(result));
    }

    @Override
    public void addRTFComment(AddRTFCommandParams params) {
        call(api().addComment(params.getMap()), "addRTFComment", result -> {
            // A refusal goes to the view's own handleError, not the presenter's, tagged
            // "addRTFComment", and the success handler is skipped.
            if (!result.isSuccess()) {
                mView.handleError(true, "addRTFComment", result.status, result.msg);
                return;
            }
            mView.handleAddRTFComment(result);
        });
    }

    @Override
    public void delRFTComment(String commentId, int position) {
        // The delete map starts from BaseParam's common fields and adds the comment id under "id".
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("id", commentId);
        call(api().delComment(map), "delRFTComment", result -> {
            if (!result.isSuccess()) {
                mView.handleError(true, "delRFTComment", result.status, result.msg);
                return;
            }
            // position is never sent to the back end; it is only handed back so the view can drop
            // the row at that index once the delete succeeds.
            mView.handleDelRTFComment(position);
        });
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Only RequestProgramHistoryLogic's replies are handled, and only while a view is
        // attached; the reply's success flag is not checked here.
        if (mView != null && RequestProgramHistoryLogic.class.getName().equals(requestLogic)) {
            mView.handleMessageList((MessageListResult) reply);
        }
    }
}
