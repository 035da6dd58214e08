package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reward presets reply (getRewardPresets).
 */
public class ApperciateBean extends BaseResponse {
}
