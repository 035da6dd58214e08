package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of the video news list: the common request fields.
 */
public class VideoNewsParams extends BaseParam {
}
