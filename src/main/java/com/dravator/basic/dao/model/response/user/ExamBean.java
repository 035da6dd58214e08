package com.dravator.basic.dao.model.response.user;

/**
 * One exam in the exam list; ryredirect is the page it opens.
 */
public class ExamBean {
    private String ryredirect;

    public String getRyredirect() {
        return ryredirect;
    }
}
