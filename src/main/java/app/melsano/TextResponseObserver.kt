package app.melsano

import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody

class TextResponseObserver(private val callback: (String) -> Unit) :
    ko.j_2<zr.d0_2<ResponseBody>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(r: zr.d0_2<ResponseBody>) {
        callback.invoke(r.a()?.string() ?: "")
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke("")
    }

    override fun onComplete() {
    }
}
