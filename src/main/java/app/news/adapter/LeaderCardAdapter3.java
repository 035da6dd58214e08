/*
 * Binds leader entries as picture cards whose width comes from the screen width, so that two cards
 * fit across. The caller sets columnCount through setColumnCount, and it selects between two
 * margin formulas. Cover images load through Glide, limited to the cache when
 * ImageLoader.isCacheOnly returns true.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class LeaderCardAdapter3 extends BaseItemAdapter<LeaderBean, XYBaseViewHolder> {

    /**
     * Read on every bind, so a change affects only cards bound afterwards. It defaults to 0, which
     * selects the two-margin formula.
     */
    public int columnCount;
    public final int horizontalSpacing = (int) DeviceUtils2.dpToPxGlobal(10);
    public final int edgeMargin = (int) DeviceUtils2.dpToPxGlobal(12);

    public LeaderCardAdapter3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int resolvedItemType) {
        return R.layout.item_leader_card_picture;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder baseViewHolder, int position, LeaderBean item) {
        ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
        if (columnCount > 2) {
            // For more than two columns, one edge margin, two spacings and a further 23dp are
            // taken from the screen width and the rest is halved. On a 1080px screen at 3x density
            // this is (1080 − 36 − 60 − 69) / 2 = 457px.
            layoutParams.width = (DeviceUtils2.getScreenWidth(baseViewHolder.getContext()) - edgeMargin - horizontalSpacing * 2 - (int)DeviceUtils2.dpToPxGlobal(23)) / 2;
        } else {
            // Otherwise both edge margins and one spacing are taken off. At the same density this
            // gives (1080 − 72 − 30) / 2 = 489px.
            layoutParams.width = (DeviceUtils2.getScreenWidth(baseViewHolder.getContext()) - edgeMargin * 2 - horizontalSpacing) / 2;
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        RCImageView rcImageView = baseViewHolder.getView(R.id.iv_leader);
        // The placeholder shows while the cover loads or when the cache-only mode finds nothing
        // cached.
        Glide.with(baseViewHolder.getContext())
                .load(item.getCoverImg())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.vc_default_image_2_1)
                .into(rcImageView);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

}
