package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Integral account of the user; only the common fields.
 */
public class PersonalIntegralParams extends BaseParam {
}
