package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reply of a version check.
 */
public class VersionUpdateResult extends BaseResponse {
}
