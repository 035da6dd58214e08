/*
 * Binds leader cards, each with a head photo, name and administrative level. The card width, head
 * size and padding depend on columnCount, which callers set through setColumnCount; any value
 * above 2 selects the compact size and any other value the larger one. The head image is loaded
 * with Glide and may be limited to the cache.
 */
package app.news.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class LeaderCardAdapter extends BaseItemAdapter<LeaderBean, XYBaseViewHolder> {
    /**
     * A value above 2 selects the compact card; any other value, including the default 0, selects
     * the larger card.
     */
    public int columnCount;
    /**
     * Both margins are computed once, in pixels; at density 3 they are 36px and 42px.
     */
    public final int margin12 = (int) DeviceUtils2.dpToPxGlobal(12);
    public final int margin14 = (int) DeviceUtils2.dpToPxGlobal(14);

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public LeaderCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_leader_detail_card2;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, LeaderBean item) {
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        RCImageView rcHead = helper.getView(R.id.iv_head);
        // The cast requires the head image's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rcHead.getLayoutParams();
        if (columnCount > 2) {
            // Example at 1080px and density 3: (1080 − 36 − 84 − 93) / 2 = 433px. The larger
            // branch below gives (1080 − 72 − 42) / 2 = 483px.
            layoutParams.width = (DeviceUtils2.getScreenWidth(helper.getContext()) - margin12 - margin14 * 2 - (int) DeviceUtils2.dpToPxGlobal(15 + 16)) / 2;
            llp.width = (int) DeviceUtils2.dpToPxGlobal(88);
            llp.height = (int) DeviceUtils2.dpToPxGlobal(118);
            llContainer.setPadding(0, margin12, 0, margin12);
        } else {
            layoutParams.width = (DeviceUtils2.getScreenWidth(helper.getContext()) - margin12 * 2 - margin14) / 2;
            llp.width = (int) DeviceUtils2.dpToPxGlobal(98);
            llp.height = (int) DeviceUtils2.dpToPxGlobal(130);
            llContainer.setPadding(0, (int) DeviceUtils2.dpToPxGlobal(16), 0, (int) DeviceUtils2.dpToPxGlobal(6));
        }
        helper.itemView.setLayoutParams(layoutParams);
        rcHead.setLayoutParams(llp);
        helper.setText(R.id.tv_name, item.getLeaderName());
        helper.setText(R.id.tv_intro, item.getAdministrativeLevel());
        // ImageLoader.isCacheOnly decides whether Glide may only read from its cache; the default
        // user image is shown until the load finishes.
        Glide.with(helper.getContext())
                .load(item.getLeaderIcon())
                .apply(new RequestOptions()
                        .onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.ic_user_default)
                .into(rcHead);
    }
}
