package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the recommended contents: the common request fields.
 */
public class RecommNewsParams extends BaseParam {
}
