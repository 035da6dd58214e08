package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of asking the live chat server address: the common request fields.
 */
public class GetImAddrParams extends BaseParam {
}
