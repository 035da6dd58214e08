/*
 * Finds the device's position through the system LocationManager and turns it into an AddressInfo.
 * requestLocation checks permission and picks the first enabled provider, GPS before network. It
 * then answers at once with the last known fix, or waits for one update delivered on the main
 * looper. toAddress fills in the coordinates, and the address fields too when a Geocoder is
 * present and finds a result. A single shared instance is reached through getInstance.
 */
package net.dravator.location.sys

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * Locates through the system's LocationManager (GPS, else the network provider): the last known
 * position, or the next one that the provider reports, with its address from the Geocoder when one
 * is present. Without a location permission the listener hears onNoPermission.
 */
class SystemLocationManager private constructor() {

    interface LocationListener {
        fun onLocation(addressInfo: AddressInfo?)

        fun onNoPermission()
    }

    @SuppressLint("MissingPermission")
    fun requestLocation(context: Context, key: String?, listener: LocationListener) {
        // Either fine or coarse location permission is enough. Without either, the listener hears
        // only onNoPermission.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            listener.onNoPermission()
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is tried before the network provider. With neither enabled, the listener gets
        // onLocation(null) rather than an error.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) }
        if (provider == null) {
            listener.onLocation(null)
            return
        }
        // A cached fix is returned as it is, whatever its age; only when the provider has no
        // cached fix does the code wait for a fresh one.
        val last = manager.getLastKnownLocation(provider)
        if (last != null) {
            listener.onLocation(toAddress(context, last))
        } else {
            // The single update arrives on the main looper, so in this branch the listener runs on
            // the main thread.
            manager.requestSingleUpdate(provider, { listener.onLocation(toAddress(context, it)) }, Looper.getMainLooper())
        }
    }

    private fun toAddress(context: Context, location: Location): AddressInfo {
        val info = AddressInfo()
        info.latitude = location.latitude
        info.longitude = location.longitude
        // The coordinates are always set. The address fields stay unset when no Geocoder exists,
        // when the lookup throws, or when it finds nothing.
        if (Geocoder.isPresent()) {
            val found = runCatching {
                @Suppress("DEPRECATION")
                Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
            }.getOrNull()?.firstOrNull()
            if (found != null) {
                info.province = found.adminArea
                info.city = found.locality
                info.district = found.subLocality
                info.addressCode = found.postalCode
                info.address = found.getAddressLine(0)
            }
        }
        return info
    }

    companion object {
        private val instance = SystemLocationManager()

        @JvmStatic
        fun getInstance(): SystemLocationManager = instance
    }
}
