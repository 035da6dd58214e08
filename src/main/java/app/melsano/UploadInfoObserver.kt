/*
 * Adapts the info-request stream to a callback that receives a bean either way: the response's obj
 * on success, and a new empty XhJsUploadInfoBean when the wrapper reports failure or the stream
 * errors, so uploadFile still continues to the merge step.
 */
package app.melsano

import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class UploadInfoObserver(private val callback: (XhJsUploadInfoBean) -> Unit) :
    Observer<ObjResponse<XhJsUploadInfoBean>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ObjResponse<XhJsUploadInfoBean>) {
        if (t.isSuccess) {
            callback.invoke(t.obj)
        } else {
            callback.invoke(XhJsUploadInfoBean())
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke(XhJsUploadInfoBean())
    }

    override fun onComplete() {
    }
}
