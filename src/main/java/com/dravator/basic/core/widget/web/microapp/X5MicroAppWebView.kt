/*
 * Routes micro-app URLs through MicroAppManager before loading them and shows a full-size progress
 * overlay while a download is under way. loadUrl passes other URLs straight through. For micro-app
 * URLs the manager reports DownloadState updates: DownloadStart attaches the lazily built overlay,
 * and Ready loads the resolved URL and then detaches the overlay.
 */
package com.dravator.basic.core.widget.web.microapp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.dravator.basic.common.widget.empty.XYProgressCallback
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.web.miniprogram.X5MiniProgramWebView

import helper.MicroAppPaths

/**
 * 支持微应用预加载的 WebView。
 */
open class X5MicroAppWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : X5MiniProgramWebView(
    context, attrs, defStyleAttr
) {

    /**
     * The overlay is built once and kept after removal, so later downloads reuse the same view.
     */
    private var loadingView2: View? = null

    /**
     * 移除加载页面
     */
    private fun removeLoadingView() {
        if (loadingView2 != null) {
            // removeViewInLayout removes the child without requesting a new layout pass.
            removeViewInLayout(loadingView2)
        }
    }

    /**
     * 显示加载中
     */
    private fun showLoadingView() {
        if (loadingView2 == null) {
            loadingView2 =
                XYProgressCallback().setCallback(null, context, null).rootView
            // The view with id tvEmptyLoading is hidden only when the overlay is first built.
            loadingView2?.findViewById<View>(R.id.tvEmptyLoading)?.visibility = GONE
        }
        // Attaches the view only when it is not already attached.
        if (loadingView2?.parent == null) {
            addView(
                loadingView2,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * 重写loadUrl添加预下载逻辑
     */
    override fun loadUrl(url: String) {
        // 仅处理微应用链接
        if (MicroAppPaths.isMicroApp(url)) {
            MicroAppManager.openMicroApp(context, url) {
                when (it) {
                    is DownloadState.Ready -> {
                        // This falls back to the requested URL when the ready state carries no
                        // URL. The page load starts before the overlay is taken down.
                        super.loadUrl(it.url ?: url)
                        removeLoadingView()
                    }
                    is DownloadState.DownloadProgress -> {

                    }
                    is DownloadState.DownloadStart -> {
                        showLoadingView()
                    }
                }
            }
        } else {
            super.loadUrl(url)
        }
    }

}
