/*
 * Wraps a list of MiniProgramBean entries, from the user package, with BaseResponse's status
 * fields; the list is read-only here.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;

import java.util.List;

/**
 * The user's frequently used services.
 */
public class MiniProgramBeanResult extends BaseResponse {

    private List<MiniProgramBean> list;

    public List<MiniProgramBean> getList() {
        return list;
    }
}
