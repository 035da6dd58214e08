package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply to a paipai media upload.
 */
public class InputFileResponse extends BaseResponse {
}
