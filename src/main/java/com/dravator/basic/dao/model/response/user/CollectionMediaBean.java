package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * One collected media content item.
 */
public class CollectionMediaBean extends NewsItemBean {
}
