package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of a report (inform) against a live: the common request fields.
 */
public class ALAddInformParams extends BaseParam {
}
