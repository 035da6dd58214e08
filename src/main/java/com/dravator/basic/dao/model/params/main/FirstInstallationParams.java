package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Report of the app's first installation on a device: the common request fields.
 */
public class FirstInstallationParams extends BaseParam {
}
