/*
 * Starts activities for a result from BaseFragment3 or BaseActivityKt hosts. Each helper stores
 * the caller's callback in the host's startActivityBack, then launches the host's registered
 * launcher.
 */
@file:JvmName("ActivityLauncherKt")
package com.dravator.basic.core.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat

//普通跳转，BaseFragment3 调用
fun BaseFragment3.startFragmentActivityForResult(
    intent: Intent,
    granted: (ActivityResult) -> Unit
) {
    // This is overwritten on every call, so if two launches overlap, only the latest callback
    // receives a result.
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent)
}

fun BaseActivityKt.startActivityForResult(
    intent: Intent,
    granted: (ActivityResult) -> Unit
) {
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent)
}

fun BaseFragment3.startActivityForResultWithOptions(
    intent: Intent,
    options: ActivityOptionsCompat,
    granted: (ActivityResult) -> Unit
) {
    startActivityBack = {
        granted.invoke(it)
    }
    startActivityLauncher.launch(intent, options)
}
