package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Detail of a survey.
 */
public class SurveyDetailResult extends BaseResponse {

    private String url;

    /** The page of the activity. */
    public String getUrl() {
        return url;
    }
}
