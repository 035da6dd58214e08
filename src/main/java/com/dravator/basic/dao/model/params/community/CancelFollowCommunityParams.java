package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of unfollowing a community: the common params.
 */
public class CancelFollowCommunityParams extends BaseParam {
}
