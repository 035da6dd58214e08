package com.dravator.basic.dao.model.params.politics;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Report of a content visit.
 */
public class AddContentVisitParams extends BaseParam {
}
