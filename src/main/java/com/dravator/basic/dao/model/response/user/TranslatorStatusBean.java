package com.dravator.basic.dao.model.response.user;

/**
 * Interpreter status: 0 not applied, 1 interpreter, 3 under review.
 */
public class TranslatorStatusBean {
    private int type;

    public int getType() {
        return type;
    }
}
