package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request that creates a paipai post record.
 */
public class CreatALPaipaiParams extends BaseParam {
}
