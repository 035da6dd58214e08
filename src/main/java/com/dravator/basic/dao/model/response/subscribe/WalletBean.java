package com.dravator.basic.dao.model.response.subscribe;

/**
 * One row of the wallet: its name (e.g. the balance), the amount and the pay type (6: the balance is
 * opened).
 */
public class WalletBean {

    private String name;
    private String money;
    private int payType;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getPayType() {
        return payType;
    }
}
