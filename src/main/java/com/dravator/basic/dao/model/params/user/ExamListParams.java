/*
 * Adds an exam type to the list parameters inherited from BaseListParam.
 */
package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * Page of exams of one type.
 */
public class ExamListParams extends BaseListParam {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        // The type is always sent; unset, it goes out as "0".
        map.put("type", String.valueOf(type));
        return map;
    }
}
