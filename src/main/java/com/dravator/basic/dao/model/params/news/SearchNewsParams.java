package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a news search: the common request fields.
 */
public class SearchNewsParams extends BaseParam {
}
