package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a survey's detail: the common request fields.
 */
public class SurveyDetailParams extends BaseParam {
}
