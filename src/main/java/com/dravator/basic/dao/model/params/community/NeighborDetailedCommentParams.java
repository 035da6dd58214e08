package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a neighbourhood post's comments: the common params.
 */
public class NeighborDetailedCommentParams extends BaseParam {
}
