/*
 * Converts dp to pixels by screen density, truncating: 3 dp at density 2.75 gives 8.
 */
package app.ui.ext

import android.content.Context

fun Context.dpToPx(dp: Int) = (resources.displayMetrics.density * dp).toInt()
