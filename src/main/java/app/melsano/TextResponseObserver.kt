/*
 * Turns a Retrofit raw response into text for a callback: the body string on success, or an empty
 * string for a null body or an error, so the callback is invoked on failures too.
 */
package app.melsano

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.Response

class TextResponseObserver(private val callback: (String) -> Unit) :
    Observer<Response<ResponseBody>> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(r: Response<ResponseBody>) {
        callback.invoke(r.body()?.string() ?: "")
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke("")
    }

    override fun onComplete() {
    }
}
