package com.dravator.basic.core.adapter

import android.view.View
import binding.BaseBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Holder for a BaseViewHolder that also carries its binding object, so callers get typed views
 * through vb.
 */
class VBViewHolder<VB: BaseBinding>(
    val vb: VB,
    view: View
) : BaseViewHolder(view)
