package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a page of communities: the common params.
 */
public class CommunityListParams extends BaseParam {
}
