package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of a viewer joining a live room: the common request fields.
 */
public class FansJoinAVRoomParams extends BaseParam {
}
