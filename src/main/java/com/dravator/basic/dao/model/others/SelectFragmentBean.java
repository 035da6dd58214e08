/*
 * Describes one selectable home page by a fragment id and two int fields, with a select flag.
 */
package com.dravator.basic.dao.model.others;

/**
 * One home page choice on the first-run picker: icon asset, description and name strings.
 */
public class SelectFragmentBean {

    private String fragmentId;
    private int tvDesc;
    private int tvName;
    /**
     * The only field that can change after construction, through setSelect; the constructor sets
     * the others once.
     */
    private boolean select;

    public SelectFragmentBean(String fragmentId, int tvDesc, int tvName, boolean select) {
        this.fragmentId = fragmentId;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.select = select;
    }

    public String getFragmentId() {
        return fragmentId;
    }

    public int getTvDesc() {
        return tvDesc;
    }

    public int getTvName() {
        return tvName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
