package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of finishing a live: the common request fields.
 */
public class FinishLiveParams extends BaseParam {
}
