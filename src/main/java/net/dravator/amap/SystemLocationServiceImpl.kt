/*
 * Answers location requests by passing them to the shared SystemLocationManager. Its listener
 * events are turned back into the two lambdas the caller supplied. init does nothing, so locate
 * needs no setup beforehand.
 */
package net.dravator.amap

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService
import net.dravator.location.sys.SystemLocationManager

@Route(path = "/system/service/SystemLocationService")
class SystemLocationServiceImpl : SystemLocationService {
    override fun init(context: Context) {

    }

    override fun locate(
        context: Context,
        key: String,
        noPermissionCallback: () -> Unit,
        callback: (AddressInfo?) -> Unit
    ) {
        SystemLocationManager.getInstance()
            .requestLocation(context, key, LocationCallback(callback, noPermissionCallback))
    }


    /**
     * Bridges listener events to the caller. A location, which may be null, goes to callback, and
     * a permission refusal goes to noPermissionCallback.
     */
    private class LocationCallback(
        private val callback: (AddressInfo?) -> Unit,
        private val noPermissionCallback: () -> Unit
    ) : SystemLocationManager.LocationListener {
        override fun onLocation(addressInfo: AddressInfo?) = callback(addressInfo)

        override fun onNoPermission() = noPermissionCallback.invoke()
    }
}
