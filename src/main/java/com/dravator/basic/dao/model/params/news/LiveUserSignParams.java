package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Parameters of the user's signature for the live chat.
 */
public class LiveUserSignParams extends BaseParam {
}
