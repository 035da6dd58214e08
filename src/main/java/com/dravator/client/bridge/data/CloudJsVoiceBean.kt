package com.dravator.client.bridge.data

/*
"参数说明："
"data", "服务端返回数据或者云账户上报数据"
"filePath", "语音文件地址（只读调用时提供）"
"permission", "权限状态true或者false"
 */
class CloudJsVoiceBean(
    var data: String? = null,
    var filePath: String? = null,
    var permission: Boolean? = true
)
