package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply to creating a paipai post record.
 */
public class CreatPaipaiResponse extends BaseResponse {
}
