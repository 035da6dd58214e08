package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The stream address of a live that its owner resumes.
 */
public class GetPushUrlResult extends BaseResponse {

    public String pushUrl;
}
