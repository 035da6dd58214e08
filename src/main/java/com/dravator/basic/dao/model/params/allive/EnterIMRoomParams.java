package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of entering a live chat room: the common request fields.
 */
public class EnterIMRoomParams extends BaseParam {
}
