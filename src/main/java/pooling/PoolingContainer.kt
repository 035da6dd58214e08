/*
 * Tag-based helpers that attach a PoolingContainerListenerHolder to views and fire its release
 * listeners. disposeView reaches the view and every descendant, while disposeChildren reaches only
 * direct children. Holders are created on demand, so disposing a view that has none stores an
 * empty holder and notifies nobody.
 */
@file:JvmName("PoolingContainer")

package pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

@JvmField
val listenerHolderTagKey: Int =
    R.id.pooling_container_listener_holder_tag

@JvmField
val poolingTagKey: Int =
    R.id.is_pooling_container_tag

fun View.disposeView() {
    allViews.forEach { v ->
        v.getContainerHolder().notifyRelease()
    }
}

fun ViewGroup.disposeChildren() {
    children.forEach { child ->
        child.getContainerHolder().notifyRelease()
    }
}

// Returns the holder stored in the view's tag, creating and storing one if absent
fun View.getContainerHolder(): PoolingContainerListenerHolder {
    // A tag of any other type under this key would make the cast throw.
    var holder = getTag(listenerHolderTagKey) as PoolingContainerListenerHolder?
    if (holder == null) {
        holder = PoolingContainerListenerHolder()
        setTag(listenerHolderTagKey, holder)
    }
    return holder
}

fun View.setPoolingFlag(flag: Boolean) {
    setTag(poolingTagKey, flag)
}
