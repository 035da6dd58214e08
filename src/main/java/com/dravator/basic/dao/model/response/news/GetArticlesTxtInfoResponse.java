package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Text versions of articles.
 */
public class GetArticlesTxtInfoResponse extends BaseResponse {
}
