package com.dravator.basic.dao.model.response.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

/**
 * One day cell of the sign-in calendar. itemType: 0/4 not started, 1 past, 2 today, 3 future;
 * actionType is what a tap does (1 sign in, 2 repair sign-in).
 */
public class ActivitySignInBean implements MultiItemEntity {
    private final Date date;
    private final int itemType;
    private int actionType;

    public ActivitySignInBean(Date date, int itemType) {
        this.date = date;
        this.itemType = itemType;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
