package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a live's chat (IM) server address: the common request fields.
 */
public class LiveImAddrParams extends BaseParam {
}
