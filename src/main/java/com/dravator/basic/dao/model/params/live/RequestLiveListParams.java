package com.dravator.basic.dao.model.params.live;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the scene lives' list: the common request fields.
 */
public class RequestLiveListParams extends BaseParam {
}
