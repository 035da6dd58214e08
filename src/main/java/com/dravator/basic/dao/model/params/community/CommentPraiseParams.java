package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of praising a neighbourhood post or comment: the common params.
 */
public class CommentPraiseParams extends BaseParam {
}
