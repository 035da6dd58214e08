package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the street picked for the user: the common params.
 */
public class RequestSpecifyStreetParams extends BaseParam {
}
