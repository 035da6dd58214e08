package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of the gift list of a live.
 */
public class GetGiftListParams extends BaseParam {
}
