package com.dravator.basic.dao.model.params.user;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Exam summary or special exam list of the user; only the common fields.
 */
public class ExamParams extends BaseParam {
}
