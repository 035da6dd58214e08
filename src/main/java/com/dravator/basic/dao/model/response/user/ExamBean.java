package com.dravator.basic.dao.model.response.user;

/**
 * One exam in the exam list; ryredirect is the page it opens.
 */
public class ExamBean {
    private String ryredirect;
    private String title;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRyredirect() {
        return ryredirect;
    }
}
