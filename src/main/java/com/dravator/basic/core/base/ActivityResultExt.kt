package com.dravator.basic.core.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat

/**
 * Starts a screen through the fragment's result launcher; the callback gets its result.
 */
fun BaseFragment3.launchForResult(intent: Intent, options: ActivityOptionsCompat?, callback: (ActivityResult) -> Unit) {
    startActivityBack = callback
    startActivityLauncher.launch(intent, options)
}
