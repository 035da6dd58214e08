package com.dravator.basic.dao.model.response.user;

import java.util.List;

/**
 * A user's state in a sign-in activity: whether today is signed (currentSign 1), the current
 * period, the streak and total days, the repairs used, and the signed dates of each cycle.
 */
public class ActivityDetail {
    private String id;
    private int currentSign;
    private String currentStartDate;
    private String currentEndDate;
    private int continuityDays;
    private int cumulativeDays;
    private int repairSignNum;
    private List<CycleBean> cycleList;

    public String getId() {
        return id;
    }

    public int getCurrentSign() {
        return currentSign;
    }

    public String getCurrentStartDate() {
        return currentStartDate;
    }

    public String getCurrentEndDate() {
        return currentEndDate;
    }

    public int getContinuityDays() {
        return continuityDays;
    }

    public int getCumulativeDays() {
        return cumulativeDays;
    }

    public int getRepairSignNum() {
        return repairSignNum;
    }

    public List<CycleBean> getCycleList() {
        return cycleList;
    }

    public static class CycleBean {
        private List<String> signDateList;//yyyy-MM-dd

        public List<String> getSignDateList() {
            return signDateList;
        }
    }
}
