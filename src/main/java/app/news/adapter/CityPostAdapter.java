/*
 * Shows city posts as comment-style cards with avatar, user name, title, praise count and praise
 * icon. The list is capped at two rows however many posts are held. Taps on the avatar and the
 * name are reported as child clicks through BaseQuickAdapter.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.city.CityPostBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class CityPostAdapter extends BaseQuickAdapter<CityPostBean, BaseViewHolder> {

    public CityPostAdapter(List<CityPostBean> data) {
        super(R.layout.news_item_style_card_comment, data);
        addChildClickViewIds(R.id.iv_avatar, R.id.tv_name);
    }

    @Override
    public void convert(BaseViewHolder helper, CityPostBean item) {
        if (item == null) {
            return;
        }
        RCImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.loadImage(3, imageView.getContext(), imageView,
                item.getUserImg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_content, item.getTitle());
        TextView tvPraiseCount = helper.getView(R.id.tv_parise);
        tvPraiseCount.setText(String.valueOf(item.getPraiseCount()));
        Drawable drawable;
        // Only an isPraise value of 1 selects the filled icon; 0 or any other value shows the
        // plain one.
        if (item.getIsPraise() == 1) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment_selected);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_praise_comment);
        }
        if (drawable != null) {
            // setCompoundDrawables draws within the drawable's own bounds, so the bounds are set
            // to its minimum size first; with empty bounds the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvPraiseCount.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int getItemCount() {
        // With five posts held this reports 2, and with one post it reports 1; the data list
        // itself is not trimmed.
        return Math.min(2, super.getItemCount());
    }
}
