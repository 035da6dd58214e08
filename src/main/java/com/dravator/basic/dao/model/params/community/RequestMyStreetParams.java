package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the user's streets: the common params.
 */
public class RequestMyStreetParams extends BaseParam {
}
