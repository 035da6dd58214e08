package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of creating a live room.
 */
public class CreateAVRoomResponse extends BaseResponse {
}
