package com.dravator.basic.dao.model.params.allive;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of giving a gift in a live.
 */
public class NewsLiveSendGiftParams extends BaseParam {
}
