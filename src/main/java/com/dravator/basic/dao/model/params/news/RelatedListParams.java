/*
 * Wraps a related-recommendation parameter object and hands its map on as this request's map.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import java.util.HashMap;

/**
 * The recommendation service's related-list request, made from a content's related-recommendation
 * parameters.
 */
public class RelatedListParams extends BaseParam {

    private final GetRelatedRecomListParams params;

    public RelatedListParams(GetRelatedRecomListParams params) {
        this.params = params;
    }

    @Override
    public HashMap<String, String> getMap() {
        // This does not call super.getMap, so nothing from BaseParam is added. The result is
        // exactly the wrapped object's map. A null constructor argument makes this line throw
        // NullPointerException.
        return params.getMap();
    }
}
