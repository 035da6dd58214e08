package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's signature for the live chat service.
 */
public class NewsLiveUserSigBean extends BaseResponse {
}
