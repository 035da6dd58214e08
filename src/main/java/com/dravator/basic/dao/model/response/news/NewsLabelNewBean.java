/*
 * Carries extended label attributes as a map from a string key to a nested object with a name and
 * a code info string, unlike the flat string map in NewsLabelBean.
 */
package com.dravator.basic.dao.model.response.news;

import java.util.Map;

/**
 * The labels of an article (new form).
 */
public class NewsLabelNewBean {

    private Map<String, LabelExtendedBean> eXTENDED_ATTRIBUTES;

    public Map<String, LabelExtendedBean> getEXTENDED_ATTRIBUTES() {
        return eXTENDED_ATTRIBUTES;
    }

    /**
     * Value type of each map entry; it has getters only, no setters.
     */
    public static class LabelExtendedBean {
        private String labelExtendedName;
        private String labelExtendedCodeInfo;

        public String getLabelExtendedName() {
            return labelExtendedName;
        }

        public String getLabelExtendedCodeInfo() {
            return labelExtendedCodeInfo;
        }
    }
}
