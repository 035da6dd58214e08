/*
 * One account detail row exposed through getters only. amount is a double, so summing many rows
 * can pick up binary rounding error.
 */
package com.dravator.basic.dao.model.response.user;

/**
 * One account detail row; flow 1 is income.
 */
public class AccountDetailBean {
    private String createTime;
    private String info;
    private double amount;
    private int flow;

    public String getCreateTime() {
        return createTime;
    }

    public String getInfo() {
        return info;
    }

    public double getAmount() {
        return amount;
    }

    public int getFlow() {
        return flow;
    }
}
