package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a community's channels or child plates: the common params.
 */
public class CommunityChannelParams extends BaseParam {
}
