/*
 * Drives an on-demand programme's page: recordings and snippets are fetched through two request
 * logics whose replies return in handleSuccessReply, while comments and a recording's detail are
 * direct API calls. Every path checks the reply's success flag and passes a refusal to handleError
 * with the request's name, so the view's success handlers only see accepted replies.
 */
package com.dravator.basic.dao.presenter.rtf;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramSnippetListLogic;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.common.base.BaseResponse;
import android.os.Parcelable;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;

import java.util.HashMap;

import api.RftApiService;

/**
 * An on-demand programme's recordings and a recording's snippets (through their logics), the
 * detail of one recording, and the programme's comments: one page of them, posting one and deleting one's own. A reply
 * the back end refuses goes to the view's handleError.
 */
public class RftProgramVodListPresenter extends BasePresenter<RftProgramVodListWrapper.View> implements RftProgramVodListWrapper.Presenter {

    public RftProgramVodListPresenter(Context context, RftProgramVodListWrapper.View view) {
        super(context, view);
    }

    /**
     * Looked up from RetrofitManager on every call instead of kept in a field.
     */
    private RftApiService api() {
        return RetrofitManager.getInstance().create(RftApiService.class);
    }

    @Override
    public void requestVodProgramCommentList(BaseListParam param) {
        call(api().getProgramCommentList(param.getMap()), "requestVodProgramCommentList", result -> {
            // A refused page never reaches handleVodProgramCommentList; handleError gets its
            // status and message under this method's name.
            if (result.isSuccess()) {
                mView.handleVodProgramCommentList(result);
            } else {
                handleError(true, "requestVodProgramCommentList", result.status, result.msg);
            }
        });
    }

    @Override
    public void requestAddProgramComment(RftProgramAddCommentParams params) {
        call(api().addProgramComment(params.getMap()), "requestAddProgramComment", result -> {
            if (result.isSuccess()) {
                mView.handleAddProgramComment(result);
            } else {
                handleError(true, "requestAddProgramComment", result.status, result.msg);
            }
        });
    }

    @Override
    public void deleteVodProgramComment(String commentId, int position) {
        // Starts from BaseParam's common fields and adds the comment id as "id"; position stays on
        // this side and is not sent.
        HashMap<String, String> map = new BaseParam().getMap();
        map.put("id", commentId);
        call(api().delProgramComment(map), "deleteVodProgramComment", result -> {
            if (result.isSuccess()) {
                // The view learns the list index, not the id, so it can remove the row that was
                // deleted.
                mView.handleDelVodProgramComment(position);
            } else {
                handleError(true, "deleteVodProgramComment", result.status, result.msg);
            }
        });
    }

    @Override
    public void requestVodProgramList(VodProgramListParams params) {
        // The reply is handled in handleSuccessReply by RequestVodProgramListLogic's class name.
        request(params, RequestVodProgramListLogic.class);
    }

    @Override
    public void requestVodProgramSnippetList(VodSnippetListParams params) {
        // Snippets arrive as the same VodProgramListResult type as recordings; only the logic name
        // tells handleSuccessReply which view handler to use.
        request(params, RequestVodProgramSnippetListLogic.class);
    }

    @Override
    public void requestVodAndSnippetDetail(VodIdParams params) {
        call(api().getVodDetail(params.getMap()), "requestVodAndSnippetDetail", result -> {
            // Both a refusal and an accepted reply with no obj count as errors; in the second case
            // handleError gets the status and message of a reply that reported success.
            if (result.isSuccess() && result.getObj() != null) {
                mView.handleVodSnippetData(result.getObj());
            } else {
                handleError(true, "requestVodAndSnippetDetail", result.status, result.msg);
            }
        });
    }

    /** A refused page goes to handleError under its logic's name, as a failed request does. */
    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // With no view attached the reply is dropped before the success check.
        if (mView == null) {
            return;
        }
        // The success check comes before the name match, so a refused reply from any logic, even
        // one not listed below, goes to handleError; an accepted reply under an unlisted name is
        // ignored.
        if (!reply.isSuccess()) {
            handleError(true, requestLogic, reply.status, reply.msg);
        } else if (RequestVodProgramListLogic.class.getName().equals(requestLogic)) {
            mView.handleVodProgramList((VodProgramListResult) reply);
        } else if (RequestVodProgramSnippetListLogic.class.getName().equals(requestLogic)) {
            mView.handleVodProgramSnippetList((VodProgramListResult) reply);
        }
    }
}
