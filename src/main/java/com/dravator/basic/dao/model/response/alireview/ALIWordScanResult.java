/*
 * Mirrors the nested reply of a text scan as read-only beans. data holds one DataBean per task,
 * with the scanned content and its results. Each result has a suggestion and details, each detail
 * has contexts, and each context has positions. A flagged word is found by walking data, results,
 * details, contexts and positions in turn; startPos and endPos of a PositionsBean point into the
 * content of the DataBean above it.
 */
package com.dravator.basic.dao.model.response.alireview;

import java.util.List;

/**
 * Text scan result: per task the scanned content and results whose details give the flagged
 * words by their positions in that content.
 */
public class ALIWordScanResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private List<ResultsBean> results;

        public String getContent() {
            return content;
        }

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String suggestion;
            private List<DetailsBean> details;

            public String getSuggestion() {
                return suggestion;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public static class DetailsBean {
                private List<ContextsBean> contexts;

                public List<ContextsBean> getContexts() {
                    return contexts;
                }

                public static class ContextsBean {
                    private List<PositionsBean> positions;

                    public List<PositionsBean> getPositions() {
                        return positions;
                    }

                    public static class PositionsBean {
                        /**
                         * Both default to 0 when the reply leaves them out, so a missing pair
                         * looks like a match at the very start of the content.
                         */
                        private int startPos;
                        private int endPos;

                        public int getStartPos() {
                            return startPos;
                        }

                        public int getEndPos() {
                            return endPos;
                        }
                    }
                }
            }
        }
    }
}
