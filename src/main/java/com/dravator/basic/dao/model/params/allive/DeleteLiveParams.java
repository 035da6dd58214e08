package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of deleting a live: the common request fields.
 */
public class DeleteLiveParams extends BaseParam {
}
