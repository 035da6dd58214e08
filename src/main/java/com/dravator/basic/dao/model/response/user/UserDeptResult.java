package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Draft library user: the buttons (permissions) it has.
 */
public class UserDeptResult extends BaseResponse {
    private List<String> btns;

    public List<String> getBtns() {
        return btns;
    }
}
