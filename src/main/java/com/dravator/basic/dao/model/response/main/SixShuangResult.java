/*
 * Reply wrapping the six-double pages as SixShuangBean items; getList returns the stored list as
 * is, with no empty default.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * The 'six double' items.
 */
public class SixShuangResult extends BaseResponse {

    private List<SixShuangBean> list;

    public List<SixShuangBean> getList() {
        return list;
    }
}
