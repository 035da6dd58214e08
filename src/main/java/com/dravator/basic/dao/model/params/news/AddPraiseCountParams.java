package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Adds a praise count.
 */
public class AddPraiseCountParams extends BaseParam {
}
