/*
 * Builds a bottom sheet overlay that inflates a MotionLayout frame into itself, places the
 * subclass's content view in a container and attaches itself full-size to root while it is being
 * constructed. show and dismiss move the MotionLayout between its end and start states, and the
 * transition listener passes start, progress and completion on to open hooks that subclasses
 * override.
 */
package com.dravator.basic.common.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.motion.widget.MotionLayout

import com.dravator.basic.common.R

/**
 * 底部对话框
 */
abstract class BaseBottomDialogView(val root: ViewGroup) : FrameLayout(root.context) {

    val motionLayout: MotionLayout

    val contentContainer: FrameLayout

    val bgView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.base_bottom_dialog_view, this, true)
        motionLayout = findViewById<MotionLayout>(R.id.motionLayout)!!
        contentContainer = findViewById<FrameLayout>(R.id.contentContainer)!!
        bgView = findViewById<View>(R.id.bgView)!!
        // This runs during construction, so an override of createContentView executes before the
        // subclass's own property initializers; it also adds this view to root, once per instance.
        setContentView(createContentView(context))
        bgView.setOnClickListener { dismiss() }

        // 监听动画开始,结束,进度
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                // The open onTransitionCompleted hook fires here, when a transition starts, not
                // when it ends.
                this@BaseBottomDialogView.onTransitionCompleted()
            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                onTransitionProgress(progress)
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Reaching the start state, after dismiss, hides the MotionLayout; show makes it
                // visible again.
                if (currentId == R.id.start) {
                    motionLayout?.visibility = View.GONE
                }
                onEndStateChanged(currentId == R.id.end)
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {
            }
        })
    }

    /**
     * 监听动画进度
     */
    open fun onTransitionProgress(progress: Float) {

    }

    /**
     * 监听动画结束
     */
    open fun onEndStateChanged(isDown: Boolean) {

    }

    /**
     * 触发对话框关闭
     */
    fun dismiss() {
        motionLayout.transitionToStart()
        // This runs right after the reverse transition is requested, before the animation reaches
        // start.
        onDismissed()
    }

    /**
     * 对话框已经关闭
     */
    open fun onDismissed() {

    }

    /**
     * 动画开始
     */
    open fun onTransitionCompleted() {

    }

    /**
     * 触发对话框显示
     */
    fun show() {
        onShow()
        // This must come before transitionToEnd, because a finished dismiss leaves the
        // MotionLayout GONE.
        motionLayout.visibility = View.VISIBLE
        motionLayout.transitionToEnd()
    }

    /**
     * 对话框已经显示
     */
    open fun onShow() {

    }

    private fun setContentView(contentView: View) {
        contentContainer.removeAllViews()
        contentContainer.addView(contentView)
        root.addView(
            this,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 创建内容
     * @param context
     * @return View 内容视图
     */
    abstract fun createContentView(context: Context): View

}
