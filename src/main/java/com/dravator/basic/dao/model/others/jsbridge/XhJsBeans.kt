package com.dravator.basic.dao.model.others.jsbridge

import androidx.annotation.Keep
import com.dravator.basic.dao.model.response.user.UserInfoBean

/** Location sent to a page. */
@Keep
data class XhJsLocation(
    var latitude: Double,
    var longitude: Double,
    var province: String?,
    var city: String?,
    var district: String?,
    var address: String?,
)

/** Scanned QR code text sent to a page. */
@Keep
class ScanQRCodeResult {
    var resultStr: String? = null
}

/** A page's request to open a local (micro app) page: folder and path. */
@Keep
class OpenLocalPageParam {
    var dir: String = ""
    var path: String? = null
}

/** A page's leave-confirmation texts. */
@Keep
class XhJsStopUnloadBean {
    var text: String? = null
    var sureText: String? = null
    var cancelText: String? = null
}

/** A page's request to open a url in a new window. */
@Keep
class XhJsOpenWindowBean {
    var url: String? = null
    var pointName: String? = null
}

/** A page's image/video choice request. */
@Keep
class XhJsChooseParam {
    var count: Int = 0
    var type: Int = 0
    var cropRatio: String? = null
    var isAllowEditPic: Boolean = false
    var isNeedCircleCrop: Boolean = false
    var maxSize: Int = 0
    var maxSecond: Int = 0
}

/** The signed-in user as a page reads it (userInfo in the page's own field names). */
@Keep
class GetUserInfoBean {
    var avatar: String? = null
    var id: String? = null
    var name: String? = null
    var phone: String? = null
    var info: UserInfoBean? = null
    var userInfo: XhJsUserInfoBean? = null
}

@Keep
class XhJsUserInfoBean {
    var userid: String? = null
    var picurl: String? = null
    var username: String? = null
    var telephone: String? = null
    var real_name: String? = null
    var m2ouid: String? = null
    var real_name_certificate: String? = null
    var userTokenKey: String? = null
    var user_identification: String? = null
    var sourceId: String? = null
}
