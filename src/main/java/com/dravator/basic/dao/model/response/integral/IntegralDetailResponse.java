package com.dravator.basic.dao.model.response.integral;

/**
 * One row of the points detail: what the points were for, how many, and when.
 */
public class IntegralDetailResponse {
    private String title;
    private int integral;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public int getIntegral() {
        return integral;
    }

    public String getCreatetime() {
        return createtime;
    }
}
