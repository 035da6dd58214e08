/*
 * Lets a caller observe a LiveData of compression states through a DSL block. The block fills a
 * CompressResult once, before observing, and each emitted state then calls the matching callback
 * while the owner is active.
 */
package compress

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.forjrking.lubankt.ext.CompressResult

/**
 * 观察压缩状态并变更
 */
inline fun <T:Any,R:Any> LiveData<CompressState<T, R>>.compressObserver(
        owner: LifecycleOwner, crossinline compressResult: CompressResult<T, R>.() -> Unit) {
    val result = CompressResult<T, R>().apply(compressResult)
    this.observe(owner, object : Observer<CompressState<T, R>> {
        override fun onChanged(t: CompressState<T, R>?) {
            // A null state matches no branch and is ignored.
            when (t) {
                is CompressState.Start -> result.onStart.invoke()
                is CompressState.Finish -> result.onFinish.invoke()
                is CompressState.Success -> result.onSuccess.invoke(t.data)
                is CompressState.Error -> result.onError.invoke(t.error, t.src)
                else -> {}
            }
        }
    })
}
