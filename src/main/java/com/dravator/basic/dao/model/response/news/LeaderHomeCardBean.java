/*
 * Holds the home page leader card as a list of LeaderBean plus an int position, together with
 * BaseResponse's status fields; both fields are read-only here.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.main.LeaderBean;

import java.util.List;

/**
 * The leader card of the home page.
 */
public class LeaderHomeCardBean extends BaseResponse {

    private List<LeaderBean> list;
    private int position;

    public List<LeaderBean> getList() {
        return list;
    }

    public int getPosition() {
        return position;
    }
}
