package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of following a community: the common params.
 */
public class FollowCommunityParams extends BaseParam {
}
