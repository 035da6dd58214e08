package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of the room whose living info is asked: the common request fields.
 */
public class RoomLiveINfoParams extends BaseParam {
}
