/*
 * A plain bean holding a completion state and a page position. Unlike the other parameter classes
 * it does not extend BaseParam and has no getMap; its three ints default to 0 when unset.
 */
package com.dravator.basic.dao.model.params.user;

/**
 * Body of the punch-the-clock task list: completeState 0 unfinished, 1 completed.
 */
public class PunchTheClockTaskParam {
    private int completeState;
    private int pageNum;
    private int pageSize;

    public int getCompleteState() {
        return completeState;
    }

    public void setCompleteState(int completeState) {
        this.completeState = completeState;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
