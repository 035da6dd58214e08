/*
 * Binds live entries to round icon cells. The live icon is loaded with an anchor-avatar drawable
 * as its fallback. Entries with live state 2 get a ring background and an animated state badge.
 * The caption is shortened to three characters plus an ellipsis.
 */
package app.home;

import app.util.ImageLoader;
import app.util2.ImageSizer;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
public class LiveExplorationAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveExplorationAdapter(List<LiveNewBean> data) {
        super(R.layout.item_live_exploration_shop, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveNewBean item) {
        RCImageView imageView = helper.getView(R.id.iv_pic);
        // A null icon URL is replaced by the empty string before it reaches the loader.
        String newsImg = item.getLiveIcon() == null ? "" : item.getLiveIcon();
        ImageLoader.load(1, getContext(), imageView, newsImg, R.drawable.ic_anchor_avatar, R.drawable.ic_anchor_avatar);
        imageView.setBackground(item.getLiveState() == 2 ? ContextCompat.getDrawable(getContext(), R.drawable.shape_live_head_bg): null);
        // The badge image is set on every row. The next line hides it unless the live state is 2,
        // so a recycled row does not keep a badge from an earlier entry.
        ImageSizer.showApng(getContext(), helper.getView(R.id.iv_state), R.drawable.ic_live_exploration, -1);
        helper.setVisible(R.id.iv_state, item.getLiveState() == 2);
        TextView textView = helper.getView(R.id.tv_title);
        // The live user name is preferred. The title is used only when the name is null, so an
        // empty name is kept as it is.
        String title = item.getLiveUserName() == null ? item.getTitle()
                : item.getLiveUserName();
        // Captions longer than three characters keep the first three plus an ellipsis, so
        // "Morning" becomes "Mor…". Null, empty or short captions pass through unchanged.
        String validTitle = !TextUtils.isEmpty(title) && title.length() > 3 ? title.substring(0, 3) + "…" : title;
        textView.setText(validTitle);
    }
}
