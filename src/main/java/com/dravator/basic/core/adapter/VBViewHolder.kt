/*
 * Row holder that carries a ViewBinding next to its view, exposed as vb.
 */
package com.dravator.basic.core.adapter

import android.view.View
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class VBViewHolder<VB: ViewBinding>(
    val vb: VB,
    view: View
) : BaseViewHolder(view)
