/*
 * Binds media groups into a single-layout grid. Each cell shows the group's logo, or, when there
 * is no logo, a tinted one-letter badge taken from the name, along with a name cut to four
 * characters.
 */
package subscribe.adapter;

import app.util.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.news.adapter.BaseItemAdapter;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupItemBean;
import com.dravator.basic.subscribe.R;

public class MediaClassifyAdapter extends BaseItemAdapter<MediaGroupItemBean, XYBaseViewHolder> {

    public MediaClassifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.recycler_item_media_classify;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(@NonNull XYBaseViewHolder holder, int position, MediaGroupItemBean itemBean) {
        ImageView imageView = holder.getImageView(R.id.iv_img);
        TextView tvHead = holder.getTextView(R.id.tv_head);
        String name = itemBean.getName();
        // Both views are reset first because holders are recycled and a previous bind may have
        // swapped which one is shown.
        tvHead.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(itemBean.getLogo())) {
            if (!TextUtils.isEmpty(name)) {
                // INVISIBLE rather than GONE keeps the image's space in the layout while the badge
                // is shown.
                imageView.setVisibility(View.INVISIBLE);
                tvHead.setVisibility(View.VISIBLE);
                tvHead.setText(name.substring(0, 1));
                int color = AppThemeInstance.getInstance().getThemeColor();
                tvHead.setTextColor(color);
                // The badge uses the theme color for its text and the same color at alpha 25 of
                // 255 for its background.
                tvHead.setBackgroundColor(ColorUtils.setAlphaComponent(color, 25));
            } else {
                imageView.setImageResource(R.drawable.ic_circle_replace);
            }
        } else {
            ImageLoader.loadWithPlaceholder(3, holder.getContext(), imageView,
                    itemBean.getLogo(), R.drawable.ic_circle_replace);
        }

        TextView tvName = holder.getView(R.id.tv_name);
        // Names longer than four characters keep the first four plus an ellipsis, so a
        // seven-character name ABCDEFG shows as ABCD...; a null name is passed to setText as is.
        if (name != null && name.length() > 4) {
            tvName.setText(name.substring(0, 4) + "...");
        } else {
            tvName.setText(name);
        }
    }

}
