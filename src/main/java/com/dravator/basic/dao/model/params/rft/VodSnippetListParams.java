/*
 * Holds paging, a recording id and a programme id, and getMap writes them into the inherited
 * parameter map, leaving out any id without text.
 */
package com.dravator.basic.dao.model.params.rft;

import android.text.TextUtils;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * Request of one page of the snippets cut from a recording (pid) of a programme.
 */
public class VodSnippetListParams extends BaseParam {

    private int pageNum;
    private int pageSize;
    private String pid;
    private String programId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // Paging goes out on every call, as decimal strings, "0" when never set.
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Null and empty ids are both skipped, so a request with neither id carries only the
        // paging keys.
        if (!TextUtils.isEmpty(pid))
            map.put("pid", pid);
        if (!TextUtils.isEmpty(programId))
            map.put("programId", programId);
        return map;
    }
}
