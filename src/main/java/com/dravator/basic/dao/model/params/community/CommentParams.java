package com.dravator.basic.dao.model.params.community;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a community comment, or of the content-scan token: the common params.
 */
public class CommentParams extends BaseParam {
}
