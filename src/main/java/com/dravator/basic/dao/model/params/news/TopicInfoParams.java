package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a topic's info: the common request fields.
 */
public class TopicInfoParams extends BaseParam {
}
