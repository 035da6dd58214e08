/*
 * Carries one map of extended label attributes, with string keys and string values.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.Map;

/**
 * The labels of an article.
 */
public class NewsLabelBean {

    private Map<String,String> eXTENDED_ATTRIBUTES;

    public Map<String,String> getEXTENDED_ATTRIBUTES() {
        return eXTENDED_ATTRIBUTES;
    }
}
