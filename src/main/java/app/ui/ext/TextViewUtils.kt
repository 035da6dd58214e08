/*
 * Expression-bodied shorthands that forward straight to the matching Android view setters, so
 * views can be set up with short calls.
 */
package app.ui.ext

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

fun TextView.textColor(@ColorInt color: Int) = setTextColor(color)

/**
 * Passing false calls setSingleLine(false), which allows multi-line text again.
 */
fun TextView.singleLine(isSingle: Boolean) = setSingleLine(isSingle)

fun View.backgroundColor(@ColorInt color: Int) = setBackgroundColor(color)

fun View.backgroundResource(@DrawableRes resource: Int) = setBackgroundResource(resource)

fun ImageView.imageResource(@DrawableRes resource: Int) = setImageResource(resource)
