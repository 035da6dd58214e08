package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of giving a gift in a live stream.
 */
public class SendGiftResponse extends BaseResponse {
}
