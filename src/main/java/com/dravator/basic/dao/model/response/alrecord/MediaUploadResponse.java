package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The media upload settings of paipai posts.
 */
public class MediaUploadResponse extends BaseResponse {
}
