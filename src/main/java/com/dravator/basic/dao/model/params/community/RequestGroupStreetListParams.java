package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the streets of a street group: the common params.
 */
public class RequestGroupStreetListParams extends BaseParam {
}
