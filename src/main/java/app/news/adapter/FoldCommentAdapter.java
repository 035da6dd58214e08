/*
 * Binds folded comments: avatar, optional user name, optional region line, formatted creation time
 * and collapsible text. The text is set only after the ShrinkTextView has been laid out, because
 * collapsing needs its measured width. setCollapsedText does that step and is static, so code
 * outside this adapter can use it too.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.DateUtils2;
import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.comment.ShrinkTextView;
import com.dravator.basic.dao.model.response.news.CommentBean;

public class FoldCommentAdapter extends BaseQuickAdapter<CommentBean, XYBaseViewHolder> {


    public FoldCommentAdapter() {
        super(R.layout.item_fold_comment);
    }

    @Override
    public void convert(XYBaseViewHolder helper, CommentBean item) {
        ImageLoader.loadImage(3, helper.getContext(), helper.getImageView(R.id.iv_head), item.getHeadImg(),
                R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        // The name view keeps its space when hidden; it is made visible again when a name is
        // present, so a recycled view shows the name after an empty one.
        if (TextUtils.isEmpty(item.getUsername())) {
            helper.setVisibility(R.id.tv_user_name, View.INVISIBLE);
        } else {
            helper.setVisibility(R.id.tv_user_name, View.VISIBLE);
            helper.setText(R.id.tv_user_name, item.getUsername());
        }
        String region = item.getRegion();
        if (TextUtils.isEmpty(region)) {
            // Unlike the name, the region line gives up its space when empty, and when shown it is
            // the from_format string filled with the region.
            helper.setVisibility(R.id.tv_comment_ip, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_comment_ip, View.VISIBLE);
            helper.setText(R.id.tv_comment_ip, helper.getContext().getString(R.string.from_format, region));
        }
        helper.setText(R.id.tv_comment_date, DateUtils2.formatTime(item.getCreateTime(), false));
        // txt is preferred, and content is used only when txt is null or empty.
        String content = TextUtils.isEmpty(item.getTxt())?item.getContent():item.getTxt();
        ShrinkTextView tvContent = helper.getView(R.id.tv_comment_content);
        // The posted action runs after the pending layout pass, so getWidth returns the laid-out
        // width instead of 0 on a freshly inflated row.
        tvContent.post(() -> setCollapsedText(tvContent, content));
    }

    public static void setCollapsedText(ShrinkTextView textView, String text) {
        textView.initWidth(textView.getWidth());
        textView.setCloseText(text);
    }
}
