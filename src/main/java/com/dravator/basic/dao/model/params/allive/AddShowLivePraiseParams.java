package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of a praise of a shown live: the common request fields.
 */
public class AddShowLivePraiseParams extends BaseParam {
}
