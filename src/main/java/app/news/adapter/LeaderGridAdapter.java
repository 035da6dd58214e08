/*
 * Shows leader cards in one layout, and each bind sizes both the card and its round avatar from
 * columnCount. A count above 2 gives a narrower card with a 50 dp avatar; otherwise the card is
 * wider and the avatar is 60 dp. The name, administrative level and avatar are then bound, with
 * Glide possibly limited to its cache.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class LeaderGridAdapter extends BaseItemAdapter<LeaderBean, XYBaseViewHolder> {

    /**
     * Spacing, padding and avatar sizes, converted from dp to px once for each adapter instance.
     */
    public final int itemSpacing = (int) DeviceUtils2.dpToPxGlobal(10),
            horizontalPadding = (int) DeviceUtils2.dpToPxGlobal(12), smallImageSize = (int) DeviceUtils2.dpToPxGlobal(50),
            largeImageSize = (int) DeviceUtils2.dpToPxGlobal(60);
    /**
     * Starts at 0, so cards use the two-column branch until setColumnCount is given a value above
     * 2.
     */
    public int columnCount;


    public LeaderGridAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_leader_detail_card;
    }


    @Override
    public void bindItem(XYBaseViewHolder holder, int position, LeaderBean item) {
        RCImageView rcIv = holder.getView(R.id.iv_head);
        // The cast needs iv_head's parent to be a ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) rcIv.getLayoutParams();

        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (columnCount > 2) {
            // For example, a 1080 px screen at density 3 gives (1080 - 36 - 60 - 69) / 2 = 457 px.
            params.width = (DeviceUtils2.getScreenWidth(holder.getContext()) - horizontalPadding - 2 * itemSpacing - (int) DeviceUtils2.dpToPxGlobal(7 + 8 + 8)) / 2;
            layoutParams.width = layoutParams.height = smallImageSize;
        } else {
            // On the same screen, this gives (1080 - 72 - 30) / 2 = 489 px.
            params.width = (DeviceUtils2.getScreenWidth(holder.getContext()) - 2 * horizontalPadding - itemSpacing) / 2;
            layoutParams.width = layoutParams.height = largeImageSize;
        }
        holder.itemView.setLayoutParams(params);
        rcIv.setLayoutParams(layoutParams);
        holder.setText(R.id.tv_name, item.getLeaderName());
        holder.setText(R.id.tv_intro, item.getAdministrativeLevel());
        Glide.with(holder.getImageView(R.id.iv_head)).load(item.getLeaderListIcon())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.ic_user_default).into(rcIv);
    }

    /**
     * Only rows bound after this call pick up the new sizing.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
