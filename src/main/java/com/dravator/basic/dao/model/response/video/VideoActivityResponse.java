package com.dravator.basic.dao.model.response.video;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The video activity of the site, read from a static JSON file.
 */
public class VideoActivityResponse extends BaseResponse {
}
