/*
 * Binds program comments: a circular avatar that uses the same placeholder while loading and on
 * failure, user name, relative creation time and text. The more button shows only on the current
 * user's comments, and its taps are reported through the adapter's child click listener.
 */
package app.rft.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentBean;
import com.dravator.basic.rft.R;

import app.config.DateUtils2;
import app.util.ImageLoader;
import user.UserUtils;

public class RftCommentAdapter extends BaseQuickAdapter<RftProgramCommentBean, BaseViewHolderKt> {

    public RftCommentAdapter() {
        super(R.layout.rft_comment_list_item);
        addChildClickViewIds(R.id.iv_more);
    }

    @Override
    public void convert(BaseViewHolderKt helper, RftProgramCommentBean item) {

        ImageLoader.loadCircle(3, getContext(), (ImageView) helper.getView(R.id.iv_header), item.getUserIcon(), com.dravator.basic.core.R.drawable.ic_circle_replace, com.dravator.basic.core.R.drawable.ic_circle_replace);
        helper.setText(R.id.tv_title, item.getUserName());
        helper.setText(R.id.tv_time, DateUtils2.formatTime(item.getCreatetime(), false));
        helper.setText(R.id.tv_content, item.getTxt());
        // The more button is gone for anyone else's comment, so other users' comments can't be
        // tapped through it.
        helper.setGone(R.id.iv_more, !UserUtils.isCurrentUser(item.getUserId()));

    }

}
