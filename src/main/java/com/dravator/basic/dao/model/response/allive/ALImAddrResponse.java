package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Address of the live chat (IM) server.
 */
public class ALImAddrResponse extends BaseResponse {
}
