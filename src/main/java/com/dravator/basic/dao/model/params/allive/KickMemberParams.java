package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of letting a kicked member back into a live room: the common request fields.
 */
public class KickMemberParams extends BaseParam {
}
