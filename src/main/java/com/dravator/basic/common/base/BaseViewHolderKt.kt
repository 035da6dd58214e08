/*
 * Exposes the BaseViewHolder item view, layout position and view type through Kotlin accessors,
 * read fresh on each call.
 */
package com.dravator.basic.common.base

import android.view.View

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseViewHolderKt constructor(view: View) : BaseViewHolder(view) {

    fun getItemView(): View = this.itemView

    val itemPosition: Int
        get() = this.layoutPosition

    val itemViewsType: Int
        get() = this.itemViewType
}
