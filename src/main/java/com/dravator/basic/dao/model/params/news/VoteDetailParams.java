package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a vote's detail: the common request fields.
 */
public class VoteDetailParams extends BaseParam {
}
