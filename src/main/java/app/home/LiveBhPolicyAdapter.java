/*
 * Binds live news items into item_live_bh_policy rows: the title, a state label with a matching
 * background, and the cover image, shown with a 16:9 default picture while it loads.
 */
package app.home;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import app.imageloader.ImageRequests;

public class LiveBhPolicyAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {
    public LiveBhPolicyAdapter() {
        super(R.layout.item_live_bh_policy);
    }

    @Override
    public void convert(BaseViewHolder holder, LiveNewBean item) {
        TextView tvTitleNews = holder.getView(R.id.tv_title);
        tvTitleNews.setText(item.getTitle());

        TextView tvState = holder.getView(R.id.tv_state);
        // Live state 1, 2 and 3 each pick their own label text and background drawable. Any other
        // value leaves the label as it was, which on a reused row is the previous item's label.
        switch (item.getLiveState()){
            case 1:
                tvState.setText(getContext().getString(R.string.string_trail_notice));
                tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_trail_notice));
                break;
            case 2:
                tvState.setText(getContext().getString(R.string.string_living));
                tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_living));
                break;
            case 3:
                tvState.setText(getContext().getString(R.string.string_review));
                tvState.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_review));
                break;
        }

        ImageView ivFocusNews = holder.getView(R.id.iv_image);
        // The placeholder is set before the URL, and the request is loaded straight into the cover
        // view.
        ImageRequests.with(getContext()).placeholder(R.drawable.vc_default_image_16_9).url(item.getCoverImg()).into(ivFocusNews);
    }
}
