package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of entering a live chat room.
 */
public class EnterIMRoomResponse extends BaseResponse {
}
