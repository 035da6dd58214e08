package com.dravator.basic.dao.model.response.main;

/**
 * A news label (tag) that the user can choose, e.g. to shield news with it.
 */
public class LabelBean {

    private String label;
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }
}
