/*
 * Binds news items as cards in a two-column layout. Each bind sets the card width from the screen
 * width and the image aspect ratio and corner radius from the app theme. It then fills in the
 * cover, title and publish time.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util2.ImageSizer;
import app.config.AppFeatureConfig;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

public class FlashListAdapter extends BaseItemAdapter<NewsItemBean, XYBaseViewHolder> {

    public FlashListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_flash_list;
    }

    @Override
    public int resolveItemType(int position) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder holder, int position, NewsItemBean data) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Screen width minus 10dp on each side, halved; e.g. 1080px at density 3 gives (1080 - 30
        // * 2) / 2 = 510px. The dp value is cast to int before it is doubled.
        int width = (DeviceUtils2.getScreenWidth(holder.getContext()) - (int) DeviceUtils2.dpToPx(holder.getContext(), 10.0F) * 2) / 2;//2列
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);

        RCImageView rcImageView = holder.getView(R.id.iv_pic);
        String listviewRatio = AppThemeInstance.getInstance().getAppTheme().getListviewRatio();
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) rcImageView.getLayoutParams();
        // The theme's list ratio string becomes the ConstraintLayout dimension ratio, so image
        // height follows the card width.
        layoutParams1.dimensionRatio = listviewRatio;
        rcImageView.setLayoutParams(layoutParams1);
        // The radius is 0 unless the theme enables image rounding.
        int defaultRadian = AppThemeInstance.getInstance().isImageRadianEnabled() ? SizeUtils.dp2px(AppFeatureConfig.getBottomTabCount()) : 0;
        rcImageView.setRadius(defaultRadian);

        // The placeholder is chosen from the same ratio string, so the empty image keeps the
        // card's shape.
        int defaultImageForRatio = ImageSizer.getInstance().defaultImageForRatio(listviewRatio);
        holder.setImgView(R.id.iv_pic, data.getMCoverImg_s(), defaultImageForRatio);
        holder.setText(R.id.tv_title, data.getTitle(true));
        holder.setText(R.id.tv_time, data.getPublishTime());
    }

}
