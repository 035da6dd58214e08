/*
 * Web view that sends URLs flagged by FeatureFlags as mini programs through MiniProgramManager and
 * reacts to each state it reports. A loading view is added on DownloadStart, updated on
 * DownloadProgress and removed on Ready. On BeanLoaded an info dialog may be shown once per
 * program code. If it is, a two-count latch holds the page back, and a background thread waits on
 * the latch and then posts the load to the UI thread. All other URLs go straight to the base web
 * view.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.zip.FeatureFlags
import com.dravator.basic.core.widget.web.X5AdvancedWebView
import java.util.concurrent.CountDownLatch

open class X5MiniProgramWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    X5AdvancedWebView(context, attrs, defStyleAttr) {
    private var readyLatch: CountDownLatch? = null
    private var infoDialog: MiniProgramInfoDialog? = null
    private var loadingView: View? = null
    private var pendingUrl: String? =null
    var miniProgramUrl: String? = null
    private var pageStartCallback: ((AppBean) -> Unit)? = null

    private fun handleState(state: MiniProgramState){
        when(state){
            is MiniProgramState.Ready ->{
                pendingUrl = state.url
                // countDown returns Unit, so the base load runs only when there is no latch or the
                // latch has already reached zero; with a live latch, Ready counts it from 2 to 1,
                // or from 1 to 0 if the dialog was dismissed first.
                readyLatch?.takeIf { it.count > 0 }?.countDown() ?: super.loadUrl(state.url)
                loadingView?.let {
                    // The view is detached but kept in loadingView, so a later DownloadStart adds
                    // the same instance again.
                    removeViewInLayout(it)
                }
            }
            is MiniProgramState.DownloadProgress ->{
                // The update is posted to run on the UI thread; if there is no loading view, the
                // progress is dropped.
                loadingView?.post {
                    updateLoadingProgress(state)
                }
            }
            is MiniProgramState.DownloadStart ->{
                showLoadingView(state.appBean)
            }
            is MiniProgramState.BeanLoaded ->{
                (context as? FragmentActivity)?.let {
                    showInfoDialog(it, state.appBean)
                }
                pageStartCallback?.invoke(state.appBean)
            }
        }
    }

    private fun updateLoadingProgress(loadState: MiniProgramState.DownloadProgress){
        (loadingView as? MiniProgramLoadingView2)?.updateProgress(loadState.percent)
    }

    private fun onInfoDialogDismissed(di: DialogInterface?){
        readyLatch?.countDown()
    }


    private fun awaitAndLoad(latch: CountDownLatch){
        try {
            // Blocks this background thread until both Ready and the dialog dismissal have counted
            // down; an interrupt skips the load entirely.
            latch.await()
            post {
               loadPendingUrl()
            }
        }catch (e: InterruptedException){
            e.printStackTrace()
        }
    }

    private fun loadPendingUrl() {
        super.loadUrl(pendingUrl)
    }

    private fun awaitReadyInBackground(){
        readyLatch?.let { latch ->
            Thread{
                awaitAndLoad(latch)
            }.start()
        }
    }

    private fun showInfoDialog(activity: FragmentActivity, bean: AppBean) {
        if(TextUtils.isEmpty(bean.introduction)){return}
        if(FeatureFlags.isShown(bean.code)){return}
        // the page loads only after both the dialog is dismissed and the program is ready
        readyLatch = CountDownLatch(2)
        // The waiter thread captures this latch, so assigning a new latch to readyLatch later does
        // not change what it waits on.
        awaitReadyInBackground()
        val dialog = MiniProgramInfoDialog()
        val bundle = Bundle()
        bundle.putString("INFO_DESCRIPTION", bean.introduction)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
        dialog.setOnDismissListener {
            onInfoDialogDismissed(it)
        }
        infoDialog = dialog
        // Marks the code as shown, so later loads of the same program skip both the dialog and the
        // latch.
        FeatureFlags.setShown(bean.code, true)
    }

    private fun showLoadingView(bean: AppBean) {
        if(loadingView == null){
            loadingView = MiniProgramLoadingView2(context, bean)
        }
        // The reused view is added only when it is not already attached, so a second DownloadStart
        // without a Ready in between keeps the existing view.
        if (loadingView?.parent == null) {
            addView(loadingView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun destroy() {
        super.destroy()
        MiniProgramCounter.release(context, miniProgramUrl)
        loadingView?.let {
            removeView(it)
            loadingView = null
        }
    }

    override fun loadUrl(url: String) {
        if(FeatureFlags.isMiniProgramUrl(url)){
            MiniProgramManager.load(context, url){
                handleState(it)
            }
        }else {
            super.loadUrl(url)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun setMiniProgramPageStartListener(callback: (AppBean) -> Unit) {
        this.pageStartCallback = callback
    }
}
