/*
 * A reply for one newspaper issue. It holds a list of editions, and each edition holds its
 * articles, so callers walk editionList and then each Edition's articleList.
 */
package com.dravator.basic.dao.model.response.paper;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One newspaper issue: its editions (pages), each with its articles.
 */
public class PaperPeriodResult extends BaseResponse {

    private List<Edition> editionList;

    public List<Edition> getEditionList() {
        return editionList;
    }

    public static class Edition {

        private List<PaperArticleResult> articleList;

        public List<PaperArticleResult> getArticleList() {
            return articleList;
        }
    }
}
