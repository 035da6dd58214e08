/*
 * A ConstraintLayout that acts as a mini program's top bar, with back and home on the left, more
 * and close on the right, and a title. The host passes callbacks for back, home and share, while
 * close always finishes the hosting Activity. Once appBean is set, it controls whether the title
 * is shown and whether setBackVisibility does anything. It also supplies the share data in
 * getShareInfo and the code that the home button reopens. applyStyle picks one of three colour
 * looks and the matching status bar mode.
 */
package com.dravator.basic.core.widget.web.miniprogram

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.others.ShareInfo
import ext.hide
import ext.visible
import org.jetbrains.anko.sdk27.coroutines.onClick
import app.util2.StatusBarUtils

/**
 * 小程序导航栏
 */
class MiniProgramNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The constructor fails with a ClassCastException unless the context is an Activity, which
     * both close and applyStyle depend on.
     */
    private val activity = context as Activity

    var appBean: AppBean? = null
        set(value) {
            // Assigning null throws here because of the !! operator. A showNav of 0 hides the
            // title, and any other value shows it.
            field = value!!
            if (value.showNav == 0) {
                titleText.hide()
            } else {
                titleText.visible()
            }
        }

    private val leftContainer: LinearLayout
    private val leftBack: ImageView
    private val leftHome: ImageView
    private val leftLine: View
    val rightContainer: LinearLayout
    private val rightMore: ImageView
    private val rightClose: ImageView
    private val rightLine: View
    private val titleText: TextView

    init {
        inflate(context, R.layout.mini_program_nav_bar, this)
        leftContainer = findViewById(R.id.leftContainer)
        leftBack = findViewById(R.id.leftBack)
        leftHome = findViewById(R.id.leftHome)
        leftLine = findViewById(R.id.leftLine)
        rightContainer = findViewById(R.id.rightContainer)
        rightMore = findViewById(R.id.rightMore)
        rightClose = findViewById(R.id.rightClose)
        rightLine = findViewById(R.id.rightLine)
        titleText = findViewById(R.id.titleText)
        // Close finishes the Activity directly, so the host gets no callback and cannot veto it.
        rightClose.onClick {
            activity.finish()
        }
    }


    fun setShareClickListener(shareCallback: (view: View) -> Unit) {
        rightMore.onClick {
            shareCallback(rightMore)
        }
    }

    /**
     * This returns null until appBean is set. The icon fills both sharePic and miniIcon, and type
     * is always 55.
     */
    fun getShareInfo(): ShareInfo? = appBean?.run {
        ShareInfo().also {
            it.type = 55
            it.shareTitle = appName
            it.shareSummary = shareInfo
            it.shareUrl = shareUrl
            it.sharePic = icon
            it.miniIntroduction = introduction
            it.miniIcon = icon
        }
    }

    fun setHomeClickListener(urlCallback: (url: String?) -> Unit) {
        leftHome.onClick {
            appBean?.run {
                // This reopens the mini program by its code. urlCallback fires only for a Ready
                // state, and all other states are dropped.
                MiniProgramManager.open(context, code) {
                    if (it is MiniProgramState.Ready) {
                        urlCallback(it.url)
                    }
                }
                // Home hides itself, along with its divider, and the back button narrows right
                // after open is called, whatever state the callback later receives.
                setHomeVisibility(View.GONE)
            }
        }
    }

    fun setHomeVisibility(visibility: Int) {
        leftHome.visibility = visibility
        leftLine.visibility = visibility
        leftBack.layoutParams.run {
            // The back button is 32 wide while home is shown and 20 otherwise, both passed through
            // SizeUtils.dp2px.
            width = if (visibility == View.VISIBLE) SizeUtils.dp2px(32f) else SizeUtils.dp2px(20f)
            // Assigning the changed params back is what applies the new width, because
            // setLayoutParams asks for a new layout.
            leftBack.layoutParams = this
        }
    }

    fun setBackClickListener(backCallback: () -> Unit) {
        leftBack.onClick {
            backCallback()
        }
    }

    /**
     * This does nothing while appBean is null or showNav is anything other than 1. In those cases
     * the back button keeps its current visibility.
     */
    fun setBackVisibility(visibility: Int) {
        appBean?.run {
            if (showNav == 1) {
                leftBack.visibility = visibility
            }
        }
    }

    fun setTitle(title: String) {
        titleText.text = title
    }

    /**
     * The flags only ever hide views, and false never shows a view again, so a later call cannot
     * undo an earlier hide. The shared rightLine divider hides if either close or more hides.
     */
    fun applyStyle(config: Int,
                   isRightContainerHide: Boolean,
                   isCloseHide: Boolean,
                   isMoreHide: Boolean,
                   isMoreClickable: Boolean) {

        if (isRightContainerHide) {
            rightContainer.hide()
        }

        if (isCloseHide) {
            rightClose.hide()
            rightLine.hide()
        }
        if (isMoreHide) {
            rightMore.hide()
            rightLine.hide()
        }

        // Passing true replaces any listener set by setShareClickListener with one that ignores
        // taps. A later setShareClickListener call would put a share listener back.
        if (isMoreClickable) {
            // a listener that does nothing
            rightMore.setOnClickListener { }
        }

        // Configs 2 and 3 both make the icons and title white with a light status bar mode. They
        // differ only in the border drawable and in the divider colour, white_p20 versus
        // white_p40. Any other value gives black borders, a dark status bar mode and a black
        // title.
        when (config) {
            2 -> {
                StatusBarUtils.setLightStatusBarMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mini_program_shape_border_white)
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.setBackgroundResource(R.drawable.mini_program_shape_border_white)
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p20)
                rightLine.setBackgroundResource(R.color.white_p20)
                titleText.setTextColor(Color.WHITE)
            }
            3 -> {
                StatusBarUtils.setLightStatusBarMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mini_program_shape_border_general)
                leftBack.setColorFilter(Color.WHITE)
                leftHome.setColorFilter(Color.WHITE)
                rightContainer.setBackgroundResource(R.drawable.mini_program_shape_border_general)
                rightMore.setColorFilter(Color.WHITE)
                rightClose.setColorFilter(Color.WHITE)
                leftLine.setBackgroundResource(R.color.white_p40)
                rightLine.setBackgroundResource(R.color.white_p40)
                titleText.setTextColor(Color.WHITE)
            }
            else -> {
                StatusBarUtils.setDarkStatusBarMode(context as Activity)
                leftContainer.setBackgroundResource(R.drawable.mini_program_shape_border_black)
                // With the default SRC_ATOP mode, a fully transparent filter adds nothing. The
                // icons therefore keep their drawn colours, which undoes an earlier white tint.
                leftBack.setColorFilter(Color.TRANSPARENT)
                leftHome.setColorFilter(Color.TRANSPARENT)
                rightContainer.setBackgroundResource(R.drawable.mini_program_shape_border_black)
                rightMore.setColorFilter(Color.TRANSPARENT)
                rightClose.setColorFilter(Color.TRANSPARENT)
                leftLine.setBackgroundResource(R.color.black_p6)
                rightLine.setBackgroundResource(R.color.black_p6)
                titleText.setTextColor(Color.BLACK)
            }
        }
    }

}
