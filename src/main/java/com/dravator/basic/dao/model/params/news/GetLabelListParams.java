package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.RecommendPublicCloudParam;

/**
 * Request of the recommendation service's label list: the public-cloud fields.
 */
public class GetLabelListParams extends RecommendPublicCloudParam {
}
