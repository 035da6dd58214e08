/*
 * Hosts the shot detail screen. Once the base class supplies rootView, initData2 binds the header
 * buttons, lets ARouter fill shotId from the launch intent, shows a loading state and puts a
 * ShotDetailsFragment built from that id into fl_content. Back finishes the activity, and share
 * goes to the fragment's setShare. Lifecycle callbacks are passed to VideoPlayerManager, and
 * activity results to UMShareAPI so the share flow gets its result. The fragment calls
 * showEmptyView and showShareBtn to drive the empty layout and the share button.
 */
package com.dravator.basic.me.shot

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.me.R
import app.video.VideoPlayerManager

@Route(path = "/me/ShotDetailActivity")
class ShotDetailsActivity : BaseActivity<BasePresenter<*>>(){

  @JvmField
  @Autowired(name = "SHOT_ID")
  var shotId: String? = null
  @JvmField
  var detailsFragment: ShotDetailsFragment? = null

  lateinit var emptyLayout: EmptyLayout
  lateinit var leftButton: ImageButton
  lateinit var rightButton: ImageButton
  lateinit var leftView: View
  lateinit var rightView: View

  /**
   * Initialize views
   *
   * @param view rootView
   */
  private fun initViews(view: View) {
    leftButton = view.findViewById(R.id.left_btn)
    rightButton = view.findViewById(R.id.right_btn)
    emptyLayout = view.findViewById(R.id.empty_view)

    // leftView and rightView are found by the same ids as leftButton and rightButton, so they are
    // the same widgets; clicks are attached through them.
    leftView = view.findViewById(R.id.left_btn)
    rightView = view.findViewById(R.id.right_btn)

    leftView.setOnClickListener { onLeftClick(it) }
    rightView.setOnClickListener { onRightClick(it) }
  }

  private fun onLeftClick(view: View) {
    handleClick(view)
  }

  private fun onRightClick(view: View) {
    handleClick(view)
  }

  private fun handleClick(view: View) {
    val id = view.id
    if (id == R.id.left_btn) {
      this.finish()
    } else if (id == R.id.right_btn) {
      //分享
      if (detailsFragment != null) {
        detailsFragment!!.setShare()
      }
    }
  }

  override fun getLayoutId2(): Int {
    return R.layout.activity_shot_detail
  }

  override fun initData2() {
    initViews(rootView)
    // Injection has to run before newInstance below; otherwise the fragment would be built with a
    // null shotId.
    ARouter.getInstance().inject(this)
    leftButton.visibility = View.VISIBLE
    rightButton.visibility = View.VISIBLE
    rightButton.setImageResource(R.drawable.ic_share_black)
    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
    detailsFragment = ShotDetailsFragment.newInstance(shotId)
    this.replaceFragment(R.id.fl_content, detailsFragment!!)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
  }

  override fun onBackPressed() {
    // When the video player consumes the back press, the activity stays open.
    if (VideoPlayerManager.handleBackPressed(this)) {
      return
    }
    super.onBackPressed()
  }

  override fun onDestroy() {
    super.onDestroy()
    VideoPlayerManager.releaseAll()
  }

  override fun onPause() {
    super.onPause()
    VideoPlayerManager.onPause()
  }

  override fun onResume() {
    super.onResume()
    VideoPlayerManager.onResume()
  }

  fun showEmptyView(status: Int) {
    emptyLayout.setErrorType(status)
  }

  fun showShareBtn(isShow: Boolean) {
    rightButton.visibility = if (isShow) View.VISIBLE else View.GONE
  }
}
