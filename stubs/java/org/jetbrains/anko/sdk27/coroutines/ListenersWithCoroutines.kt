/*
 * Stand-in for Anko's org.jetbrains.anko.sdk27.coroutines listeners (anko-sdk27-coroutines 0.10.8 is
 * not served by Maven Central: no versions found). Only onClick, which the app calls: the handler
 * runs as a coroutine on the main thread for each click.
 */
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit,
) {
    setOnClickListener { v ->
        GlobalScope.launch(context) { handler(v) }
    }
}
