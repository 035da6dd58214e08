package com.dravator.basic.dao.model.params.alrecord;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request of a paipai media upload and of the media upload settings.
 */
public class UploadFileParams extends BaseParam {
}
