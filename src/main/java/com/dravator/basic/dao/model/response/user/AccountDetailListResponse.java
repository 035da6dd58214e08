/*
 * One page of AccountDetailBean rows on top of BaseResponse's fields. getList returns null if the
 * list was never set.
 */
package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;
import java.util.List;

/**
 * Page of account detail rows.
 */
public class AccountDetailListResponse extends BaseResponse {
    private List<AccountDetailBean> list;

    public List<AccountDetailBean> getList() {
        return list;
    }
}
