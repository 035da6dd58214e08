/*
 * Submits a news comment, with an optional sensitive-word check first, depending on the app's
 * extended config. submitComment reads the sensitive state. For any value other than "1" or "2" it
 * goes straight to submitCommentDirect; otherwise it sends the text to the check endpoint and
 * ContentCheckObserver decides what happens. No hits, a failed check or an error fall back to
 * direct submission, state "1" asks for confirmation in a dialog, and state "2" refuses with a
 * toast. Both requests run on the io scheduler and report on the main thread. The caller's
 * callback is reached only through CommentSubmitObserver, so paths that stop early never call it.
 */
package app.config

import android.app.Activity
import android.content.Context

import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.R
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse

import api.NewsApi

import app.util.ToastUtils2

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.alert.AlertDialogBuilder
/**
 * @description 评论提交器，处理敏感词检测和评论提交逻辑
 */
object CommentSubmitter {

    /**
     * 提交评论（包含敏感词检测）
     * @param context 上下文
     * @param params 评论参数
     * @param function 结果回调
     */
    fun submitComment(
        context: Context,
        params: AddCommentParams,
        function: Function1<AddCommentResponse, Unit>
    ) {
        // A missing config yields an empty state, which counts as no check.
        val configInfo = AppThemeInstance.getInstance().extendConfigInfo
        val state = configInfo?.sensitiveState ?: ""

        if (state != "1" && state != "2") {
            // 不需要敏感词检测，直接提交
            submitCommentDirect(params, function)
        } else {
            // 需要敏感词检测
            val map = params.mapNotNull!!
            // The check request carries the comment text under the "content" key, alongside the
            // regular submission parameters.
            map["content"] = params.txt

            // Results are observed on the main thread because the observer may show a dialog or a
            // toast.
            RetrofitManager.getInstance().retrofit.create(NewsApi::class.java)
                .contentCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContentCheckObserver(params, function, state, context))
        }
    }

    /**
     * 直接提交评论
     * @param params 评论参数
     * @param function 结果回调
     */
    fun submitCommentDirect(
        params: AddCommentParams,
        function: Function1<AddCommentResponse, Unit>
    ) {
        RetrofitManager.getInstance().retrofit.create(NewsApi::class.java)
            .addCommentRx(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CommentSubmitObserver(function))
    }

    /**
     * 敏感词检测结果回调的观察者
     */
    private class ContentCheckObserver(
        private val params: AddCommentParams,
        private val function: Function1<AddCommentResponse, Unit>,
        private val state: String,
        private val context: Context
    ) : Observer<ContentCheckResponse> {

        override fun onSubscribe(d: Disposable) {
            // 订阅开始
        }

        override fun onNext(t: ContentCheckResponse) {
            // A successful check with a non-empty word list means sensitive words were found; a
            // failed check or an empty list submits the comment unchanged.
            if (t.isSuccess && !t.list.isNullOrEmpty()) {
                if ("1" == state) {
                    // With state "1" the context given to submitComment must be an Activity; if it
                    // is finishing or destroyed, the flow ends without submitting or calling back.
                    val activity = context as Activity
                    if (activity.isFinishing || activity.isDestroyed) return
                    // 提示弹窗
                    val dialogBuilder = AlertDialogBuilder.AlertDialogBuilderImpl(context as Activity)
                        .setPadding(
                            SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(25f),
                            SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(25f)
                        )
                        .setMessage("评论内容中含有敏感词，确认发布？")
                        .setCancelText("取消")
                        .setCancelTextSize(16)
                        .setCancelTextColor(R.color.black_40)
                        .setConfirmText("确认")
                        .setConfirmTextSize(16)
                        .setConfirmTextColor(R.color.color_theme_blue)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                    // The dialog cannot be dismissed by back or by an outside touch, so the user
                    // must either confirm or cancel.
                    dialogBuilder.setListener(SensitiveWordDialogCallback(t, params, function)).build().show()
                } else {
                    // 禁止发布
                    ToastUtils2.show("评论内容中含有敏感词，不允许发布")
                }
            } else {
                submitCommentDirect(params, function)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // A failed check does not block the comment; it is submitted as if no check were
            // configured.
            submitCommentDirect(params, function)
        }

        override fun onComplete() {
            // 订阅完成
        }

        /**
         * 敏感词提示弹窗回调
         */
        private class SensitiveWordDialogCallback(
            private val response: ContentCheckResponse,
            private val params: AddCommentParams,
            private val function: Function1<AddCommentResponse, Unit>
        ) : AlertDialogBuilder.AlertDialogListener {

            override fun onConfirm() {
                var words = ""
                response.list.forEach { word ->
                    words += "$word,"
                }
                // Joins the words with commas and drops the trailing one, e.g. ["a", "b"] becomes
                // "a,b," and then "a,b". onNext only gets here with a non-empty list, so the
                // string is never empty at this point.
                words = words.substring(0, words.length - 1)
                params.words = words
                submitCommentDirect(params, function)
            }

            /**
             * Cancelling submits nothing and leaves the result callback uncalled.
             */
            override fun onCancel() {
                // 取消操作
            }

            override fun onInput(old: String?) {
            }
        }
    }

    /**
     * 评论提交结果回调的观察者
     */
    private class CommentSubmitObserver(
        private val function: Function1<AddCommentResponse, Unit>
    ) : Observer<AddCommentResponse> {

        override fun onSubscribe(d: Disposable) {
            // 订阅开始
        }

        override fun onNext(t: AddCommentResponse) {
            function(t)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // On error the callback still runs, with a default-constructed response, so callers
            // must inspect its fields rather than expect a separate failure path.
            function(AddCommentResponse())
        }

        override fun onComplete() {
            // 订阅完成
        }
    }
}
