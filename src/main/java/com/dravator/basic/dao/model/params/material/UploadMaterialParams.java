package com.dravator.basic.dao.model.params.material;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Request that hands a shot to an activity as material.
 */
public class UploadMaterialParams extends BaseParam {
}
