package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Reporter list read from a static JSON file.
 */
public class DGReporterResponse extends BaseResponse {
}
