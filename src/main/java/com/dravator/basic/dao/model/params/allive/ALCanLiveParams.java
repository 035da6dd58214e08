package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of asking whether the user may go live: the common request fields.
 */
public class ALCanLiveParams extends BaseParam {
}
