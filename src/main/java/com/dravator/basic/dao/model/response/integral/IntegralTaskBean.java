package com.dravator.basic.dao.model.response.integral;

/**
 * One daily points task: its name, the points it pays and whether it is done today.
 */
public class IntegralTaskBean {
    private String title;
    private int integral;
    private boolean finished;

    public String getTitle() {
        return title;
    }

    public int getIntegral() {
        return integral;
    }

    public boolean isFinished() {
        return finished;
    }
}
