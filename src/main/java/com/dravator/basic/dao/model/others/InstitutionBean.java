package com.dravator.basic.dao.model.others;

/**
 * An institution in the institution list.
 */
public class InstitutionBean {

    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
