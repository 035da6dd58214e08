/*
 * Gson type token that captures XhJsMakeMsmBean so JSON can be parsed into that bean.
 */
package com.dravator.basic.core.js

import com.google.gson.reflect.TypeToken
import com.dravator.basic.dao.model.others.jsbridge.XhJsMakeMsmBean

class MakeMsmBeanToken : TypeToken<XhJsMakeMsmBean>()
