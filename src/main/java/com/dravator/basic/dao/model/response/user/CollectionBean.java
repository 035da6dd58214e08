package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * One collected content item.
 */
public class CollectionBean extends NewsItemBean {
}
