/*
 * Builds list rows from view bindings rather than a layout id, which is why the superclass gets
 * layout 0.
 */
package app.news.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import androidx.viewbinding.ViewBinding
import com.dravator.basic.core.adapter.VBViewHolder

/**
 * @Description: Adapter 基类
 */
abstract class BaseViewBindingAdapter<T, VB : ViewBinding>(list: MutableList<T>? = null) :
        BaseQuickAdapter<T, VBViewHolder<VB>>(0, list) {

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VBViewHolder<VB> {
        val binding: VB = createBinding(LayoutInflater.from(parent.context), parent)
        return VBViewHolder(binding, binding.root)
    }

    /**
     * Subclasses inflate their binding here; onCreateDefViewHolder wraps it and its root in the
     * holder for every view type.
     */
    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB

}
