package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of praising a live or taking the praise back: the common request fields.
 */
public class AlLiveAppraiseParams extends BaseParam {
}
