/*
 * Shows one feedback entry received as a Parcelable under the key feedback. The screen shows the
 * entry's reply status, either its reply text or a no-reply placeholder, the original text and
 * time, and a three-column grid of attachments. initData reads the entry that parseIntentExtras
 * stored, and every read goes through a nullable reference, so a missing entry leaves the views as
 * inflated. Tapping an attachment opens the media preview route with the attachment paths.
 */
package com.dravator.basic.me.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.base.BaseTitleActivity
import com.dravator.basic.dao.model.response.feedback.FeedbackBean
import com.dravator.basic.me.R
import com.dravator.basic.me.databinding.ActivityFeedbackDetailBinding
import adapter.FeedbackMediaAdapter
import android.text.TextUtils
import app.decoration.SpaceItemDecoration

@Route(path = "/me/FeedBackDetailActivity")
class FeedBackDetailActivity : BaseTitleActivity<ActivityFeedbackDetailBinding>() {
    var feedbackData: FeedbackBean? = null

    /**
     * Keeping the entry is the only added step; the parent's result is returned unchanged.
     */
    override fun parseIntentExtras(extras: Bundle?): Boolean {
        feedbackData = extras?.getParcelable("feedback")

        return super.parseIntentExtras(extras)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.setTitle(R.string.m_string_feedback)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) {
            finish()
        }
        // Replaces the divider's layout params with full width and a fixed height of 2 pixels.
        dividerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewBinding.run {
            tvStatus.run {
                // Only statuses 1 and 0 are handled. Any other value, or a null entry, leaves the
                // status text and colour as inflated.
                when (feedbackData?.replyStatus) {
                    1 -> {
                        text = context.getString(R.string.me_reply)
                        setTextColor(ContextCompat.getColor(context, R.color.color_003CA0))
                    }
                    0 -> {
                        text = context.getString(R.string.me_not_reply)
                        setTextColor(ContextCompat.getColor(context, R.color.color_FF5600))
                    }
                }
            }

            // Null or empty reply text reveals the placeholder text and image. Otherwise the reply
            // is shown and the placeholders keep their visibility from the layout.
            if (TextUtils.isEmpty(feedbackData?.replyContent)) {
                tvNoReply.visibility = View.VISIBLE
                ivNoReply.visibility = View.VISIBLE
            } else {
                tvReplyContain.text = feedbackData?.replyContent
            }

            tvTitle.text = feedbackData?.content
            tvTime.text = feedbackData?.createtime

            val attachList = feedbackData?.attachList

            // The grid and its adapter are set up only when there is at least one attachment.
            if (attachList != null && attachList.isNotEmpty()) {
                val mediaAdapter = FeedbackMediaAdapter()
                mediaAdapter.setData(attachList)
                mediaAdapter.setOnItemClickListener { _, _, position ->
                    val paths = mutableListOf<String>()
                    for (bean in attachList) {
                        bean.path?.run {
                            paths.add(this)
                        }
                    }
                    ARouter.getInstance().build("/topics/MediaPreviewActivity")
                        .withStringArrayList("MEDIA_LIST", ArrayList(paths))
                        .withInt("SELECT_INDEX", position)
                        .navigation()
                }

                recyclerViewImage.run {
                    layoutManager = GridLayoutManager(context, 3)
                    // Puts 4dp of spacing between grid cells.
                    addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(4f)))
                    adapter = mediaAdapter
                }
            }
        }

    }

}
