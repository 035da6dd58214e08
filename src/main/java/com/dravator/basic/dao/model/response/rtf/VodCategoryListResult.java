package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

/**
 * An on-demand category: its name, id, number of programmes and the first of them.
 */
public class VodCategoryListResult {

    private String category;
    private String categoryId;
    private int total;
    private List<ProgramBean> programList;

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getTotal() {
        return total;
    }

    public List<ProgramBean> getProgramList() {
        return programList;
    }
}
