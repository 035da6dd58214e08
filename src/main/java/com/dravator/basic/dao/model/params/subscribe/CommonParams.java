package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request with only the common parameters.
 */
public class CommonParams extends BaseParam {
}
