/*
 * Rx observer for a follow or unfollow request on one media id. Each emitted response updates the
 * local follow table first, then reports the new state to the web page. Following inserts a row
 * and posts an integral event, while unfollowing deletes the row by id. Errors, subscription and
 * completion are ignored, so a failed request leaves the table unchanged and the page gets no
 * callback.
 */
package com.dravator.basic.core.js

import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.response.user.MediaFollowData
import net.dravator.jssdk.JsCallback2
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class FollowSubscriber(
    private val follow: Boolean,
    private val xhJsCallback: XhJsCallback2,
    private val mediaId: String,
    private val jsCallback: JsCallback2
) : Observer<CommonResponse> {
    override fun onNext(response: CommonResponse) {
        // The response body is not inspected, so any emitted response is handled as a completed
        // follow change.
        if (follow) {
            AppDataBase.getInstance(xhJsCallback.context).getMediaFollowDao()
                .insert(MediaFollowData(mediaId))
            EventBus.getDefault().post(
                AddIntegralEvent(
                    mediaId,
                    0, 100
                )
            )
        } else {
            AppDataBase.getInstance(xhJsCallback.context).getMediaFollowDao().deleteById(mediaId)
        }
        // The page receives 1 after a follow and 0 after an unfollow.
        val subscribe = XhJsSubscribeBean(
            if (follow) {
                1
            } else {
                0
            }
        )
        xhJsCallback.getFragment().evaluateJavascript(jsCallback.getCallbackJsAction(subscribe))
    }

    override fun onError(e: Throwable) {}

    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}
}
