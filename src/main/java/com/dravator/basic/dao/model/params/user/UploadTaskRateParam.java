package com.dravator.basic.dao.model.params.user;

/**
 * Body reporting one action on a task content: actionType 1 visit, 2 praise, 3 comment, 4 share.
 */
public class UploadTaskRateParam {
    private int actionType;
    private String contentId;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
