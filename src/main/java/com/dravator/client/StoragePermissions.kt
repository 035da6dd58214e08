package com.dravator.client

import android.Manifest
import android.os.Build

/**
 * The storage permissions that a web page's file chooser asks for: the media permissions from
 * Android 13 (API 33) on, external storage before.
 */
object StoragePermissions {

    val isNewApi: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    val newPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO,
    )

    val oldPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
}
