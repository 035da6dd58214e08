package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of an on-demand programme's comments, newest first.
 */
public class RftProgramCommentResult extends BaseResponse {

    private List<RftProgramCommentBean> results;

    public List<RftProgramCommentBean> getResults() {
        return results;
    }
}
