package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a content's related contents: the common request fields.
 */
public class RelatedContentParams extends BaseParam {
}
