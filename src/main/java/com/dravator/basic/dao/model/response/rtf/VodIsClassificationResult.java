package com.dravator.basic.dao.model.response.rtf;

import com.dravator.basic.common.base.BaseResponse;

/**
 * Whether the on-demand programmes of a kind are grouped in categories (isCategory 1).
 */
public class VodIsClassificationResult extends BaseResponse {

    private int isCategory;

    public int getIsCategory() {
        return isCategory;
    }
}
