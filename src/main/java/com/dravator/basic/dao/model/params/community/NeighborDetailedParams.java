package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a community's detail: the common params.
 */
public class NeighborDetailedParams extends BaseParam {
}
