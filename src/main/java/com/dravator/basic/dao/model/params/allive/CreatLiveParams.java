package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of creating a live: the common request fields.
 */
public class CreatLiveParams extends BaseParam {
}
