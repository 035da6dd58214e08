package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.RecommendPublicCloudParam;

/**
 * Request of the recommendation service's personalized news: the public-cloud fields.
 */
public class GetNewsRecommmentDataParams extends RecommendPublicCloudParam {
}
