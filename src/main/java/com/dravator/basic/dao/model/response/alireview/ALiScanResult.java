package com.dravator.basic.dao.model.response.alireview;

import java.util.List;

/**
 * Image scan result: per task, the results with a suggestion (pass or not) and a label.
 */
public class ALiScanResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String suggestion;
            private String label;

            public String getSuggestion() {
                return suggestion;
            }

            public String getLabel() {
                return label;
            }
        }
    }
}
