package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of asking whether the user may comment in a live: the common request fields.
 */
public class CanCommentParams extends BaseParam {
}
