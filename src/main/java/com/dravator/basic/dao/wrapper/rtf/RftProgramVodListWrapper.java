/*
 * Recording and snippet lists share the VodProgramListResult type but arrive at separate handlers.
 * The last two View handlers have empty default bodies, so a View may leave them out and those
 * answers are then silently dropped.
 */
package com.dravator.basic.dao.wrapper.rtf;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.params.rft.RftProgramAddCommentParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;

/**
 * Contract of an on-demand programme's pages: its recordings and snippets, and its comments
 * (listing, posting, deleting one's own).
 */
public interface RftProgramVodListWrapper {

    interface View extends IBaseView<Presenter> {

        void handleVodProgramList(VodProgramListResult result);

        void handleVodProgramSnippetList(VodProgramListResult result);

        void handleVodProgramCommentList(RftProgramCommentResult result);

        void handleAddProgramComment(BaseResponse response);

        /**
         * Gets back only the list position given to deleteVodProgramComment. The item at that
         * index must still be the deleted comment when this runs.
         */
        default void handleDelVodProgramComment(int position) {
        }

        /** The detail of the recording or snippet the list was opened on (only the lists ask). */
        default void handleVodSnippetData(VodProgramBean vodSnippetBean) {
        }
    }

    interface Presenter extends IBasePresenter {

        /**
         * Comment pages take a plain BaseListParam rather than a programme-specific type.
         */
        void requestVodProgramCommentList(BaseListParam param);

        void requestAddProgramComment(RftProgramAddCommentParams params);

        void deleteVodProgramComment(String commentId, int position);

        void requestVodProgramList(VodProgramListParams params);

        void requestVodProgramSnippetList(VodSnippetListParams params);

        void requestVodAndSnippetDetail(VodIdParams params);
    }
}
