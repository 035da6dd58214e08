package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply to registering the user's personal media account for paipai.
 */
public class MediaIdCreateResponse extends BaseResponse {
}
