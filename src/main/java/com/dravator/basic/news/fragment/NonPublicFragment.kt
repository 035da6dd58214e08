/*
 * Shows a placeholder page for content that is hosted on another site, reached through the route
 * "/news/NonPublicFragment". initViews binds the views, lets ARouter fill otherSite and type from
 * the arguments, shows the loading overlay, and asks OtherSitePersenter for that site's info. The
 * presenter replies through handleOtherSiteInfo or handleError, which switch the EmptyLayout
 * state. A successful reply stores the result for the logo's long-press handler and loads the logo
 * into a bitmap that is passed with the download URL to QrCodeGenerator. That bitmap is held in a
 * field and recycled when the view is destroyed.
 */
package com.dravator.basic.news.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader
import app.util.QrCodeGenerator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.dao.model.params.news.OtherSiteParams
import com.dravator.basic.dao.model.response.news.OtherSiteResult
import com.dravator.basic.dao.presenter.news.OtherSitePersenter
import com.dravator.basic.dao.wrapper.news.OtherSiteWrapper
import com.dravator.basic.news.R
import com.dravator.luck.picture.lib.tools.ScreenUtils

@Route(path = "/news/NonPublicFragment")
class NonPublicFragment : BasePresenterFragment<OtherSitePersenter>(), OtherSiteWrapper.View
{
    // Set by ARouter injection from the "otherSite" argument and sent as the request parameter, so
    // it must be injected before the request is built.
    @Autowired
    @JvmField
    var otherSite:String? =null
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var backButton: ImageButton
    private lateinit var baseLayout: FrameLayout
    private lateinit var closeIcon: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameText: TextView
    private lateinit var contentText: TextView
    // Compared with TYPE_ARTICLE to pick the message text; it stays 0 when no "type" argument is
    // given.
    @JvmField
    @Autowired
    var type= 0
    private lateinit var actionBar: FrameLayout
    // The bitmap returned by QrCodeGenerator; onDestroyView recycles it and clears the field.
    private var logoBitmap: Bitmap? = null
    // Stays null until a non-null reply arrives, and the long-press handler does nothing until
    // then.
    private var otherSiteResult: OtherSiteResult? = null
    override fun setPresenter(presenter: OtherSiteWrapper.Presenter)
    {
        this.presenter = presenter as OtherSitePersenter
    }

    private fun initViews(view: android.view.View)
    {
        emptyLayout = view.findViewById(R.id.empty_view)
        backButton = view.findViewById(R.id.left_btn)
        baseLayout = view.findViewById(R.id.base_layout)
        closeIcon = view.findViewById(R.id.ic_other_close)
        appLogoView = view.findViewById(R.id.other_app_logo)
        appNameText = view.findViewById(R.id.other_app_name)
        contentText = view.findViewById(R.id.tv_content)
        actionBar = view.findViewById(R.id.fl_action_bar)
    }

    // The views must be bound before anything touches them, and injection must run before
    // otherSite is copied into the request parameters further down.
    override fun initViews()
    {
        initViews(rootView)
        ARouter.getInstance().inject(this)
        // Adds a top margin equal to the status bar height, so the action bar sits below the
        // status bar.
        var lp: ViewGroup.MarginLayoutParams = actionBar.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(0,ScreenUtils.getStatusBarHeight(hostActivity),0,0)
        actionBar.layoutParams = lp
        // The loading overlay stays up until handleOtherSiteInfo or handleError changes the state.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        // A presenter set earlier through setPresenter is kept; one is only created here when none
        // exists.
        if (presenter == null)
        {
            presenter = OtherSitePersenter(context, this)
        }
        val otherSiteParams = OtherSiteParams()
        otherSiteParams.otherSite = otherSite
        presenter?.requestOtherSiteInfo(otherSiteParams)
        backButton.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: android.view.View?)
            {
                hostActivity.finish()
            }
        })
        closeIcon.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: android.view.View?)
            {
                hostActivity.finish()
            }
        })
        // A long press opens downloadUrl with ACTION_VIEW. It returns false when there is no
        // result or the URL is empty, so the long press is not consumed.
        appLogoView.setOnLongClickListener(object : View.OnLongClickListener
        {
            override fun onLongClick(view: android.view.View?): Boolean
            {
                if (otherSiteResult != null && !TextUtils.isEmpty(otherSiteResult?.downloadUrl))
                {
                    val uri: Uri = Uri.parse(otherSiteResult?.downloadUrl)
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_VIEW)
                    intent.setData(uri)
                    startActivity(intent)
                    return true
                }
                else
                {
                    return false
                }

            }
        })
        // Only TYPE_ARTICLE gives the article text; every other value, including TYPE_MEDIA and
        // the default 0, shows the media text.
        if (type== TYPE_ARTICLE){
            contentText.setText(R.string.string_non_public_article)
        }else{
            contentText.setText(R.string.string_non_public_media)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_non_public

    // Every failure shows the network-error state, whatever its source or code.
    override fun handleError(isRefresh: Boolean, source: String?, errorCode: Int, message: String?)
    {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
    }

    // A non-null result reveals the content layout and hides the overlay. The logo view is only
    // filled once the asynchronous image load finishes.
    override fun handleOtherSiteInfo(result: OtherSiteResult?)
    {
        if (result != null)
        {
            otherSiteResult = result
            baseLayout.visibility = android.view.View.VISIBLE
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            ImageLoader.load(Bitmap::class.java, 1, context, result.logo,
                object : CustomViewTarget<ImageView, Bitmap>(appLogoView)
                {
                    override fun onLoadFailed(errorDrawable: Drawable?)
                    {

                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    )
                    {
                        // The loaded logo and the download URL go to the QR generator; the view is
                        // updated only when it returns a non-null bitmap.
                        logoBitmap = QrCodeGenerator.createQrCode(context, result.downloadUrl, bitmap)
                        if (logoBitmap != null)
                        {
                            appLogoView.setImageBitmap(logoBitmap)
                        }
                    }

                    override fun onResourceCleared(placeholder: Drawable?)
                    {

                    }
                })
            appNameText.text = result.name
        }
        else
        {
            emptyLayout.setErrorType(9)
        }

    }

    override fun onBackPressed(): Boolean = false


    // Recycles the bitmap once the view is gone, and nulls the field so it cannot be recycled or
    // shown again.
    override fun onDestroyView()
    {
        super.onDestroyView()
        if (logoBitmap != null)
        {
            logoBitmap?.recycle()
            logoBitmap = null
        }
    }

    companion object
    {
        public const val TYPE_ARTICLE = 1
        public const val TYPE_MEDIA= 2
    }

}
