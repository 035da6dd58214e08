/*
 * Holds paging, a programme and an optional day, and getMap writes them into the inherited
 * parameter map. Paging is always sent, while the two ids are sent only when they have text.
 */
package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;
import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of a programme's recordings, one page.
 */
public class VodProgramListParams extends BaseParam {

    private int pageNum;
    private int pageSize;
    private String programId;
    /** The day (yyyy-MM-dd) whose recordings are asked for; all days when none. */
    private String date;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getProgramId() {
        return programId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Always sent, as decimal strings, "0" when unset.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // TextUtils.isEmpty treats null and "" alike. For example, programId "p1" with date unset
        // sends pageNum, pageSize and programId, and leaves date out.
        if (!TextUtils.isEmpty(programId))
            map.put("programId", programId);
        if (!TextUtils.isEmpty(date))
            map.put("date", date);
        return map;
    }
}
