package com.dravator.basic.dao.model.others.jsbridge

import com.dravator.basic.dao.model.params.BaseParam
import java.util.HashMap

/** Parameters of a chunked upload request: chunk size and count, file MD5 and name, extra JSON. */
class XhJsUploadInfoParam : BaseParam() {
    var chunkSize = 0
    var chunks = 0
    var md5: String? = null
    var name: String? = null
    var extendParam: String? = null

    override fun getMap(): HashMap<String, String> {
        val map = super.getMap()
        map["chunkSize"] = chunkSize.toString()
        map["chunks"] = chunks.toString()
        md5?.let { map["md5"] = it }
        name?.let { map["name"] = it }
        extendParam?.let { map["extendParam"] = it }
        return map
    }
}
