/*
 * getRecommendList takes GetRelatedRecomListParams from the module_uar package and returns
 * nothing. The recommended contents come back to handleResult as a NewsContentResult.
 */
package com.dravator.basic.dao.wrapper.subscribe;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.wrapper.IBasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

/**
 * Contract of the contents recommended beside an article.
 */
public interface RelatedRecomListWrapper {

    interface View extends IBaseView<Presenter> {
        void handleResult(NewsContentResult result);
    }

    interface Presenter extends IBasePresenter {
        void getRecommendList(GetRelatedRecomListParams params);
    }
}
