package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a community search: the common params.
 */
public class CommunitySearchParams extends BaseParam {
}
