/*
 * Carries a list of ArticlesTxtInfoBean entries with BaseResponse's status fields; the list has a
 * getter only.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * Text versions of articles.
 */
public class GetArticlesTxtInfoResponse extends BaseResponse {

    private List<ArticlesTxtInfoBean> list;

    public List<ArticlesTxtInfoBean> getList() {
        return list;
    }
}
