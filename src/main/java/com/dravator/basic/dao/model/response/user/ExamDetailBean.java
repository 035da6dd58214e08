/*
 * The totals sit in a nested DataBean. getData() is null when data was not set, and both counts
 * default to 0 when their keys are missing.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Exam summary: total integral and answer count under data.
 */
public class ExamDetailBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalIntegral;
        private int sampleCount;

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public int getSampleCount() {
            return sampleCount;
        }
    }
}
