/*
 * Binds a list of PaperArticleResult rows to item_front_page, showing each article's title beside
 * a small dot drawable tinted with the current app theme color. The theme color is read from
 * AppThemeInstance on every bind.
 */
package news.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.paper.PaperArticleResult;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 说明：头版列表适配器
 */
public class FrontPageAdapter extends BaseQuickAdapter<PaperArticleResult, BaseViewHolder> {

    public FrontPageAdapter(List<PaperArticleResult> list) {
        super(R.layout.item_front_page, list);
    }

    @Override
    public void convert(BaseViewHolder holder, PaperArticleResult item) {
        // A null item is skipped entirely, so its row keeps whatever the view already showed.
        if (item != null) {
            String title = item.getTitle();
            // A null or empty title leaves tv_title untouched rather than clearing it.
            if (!TextUtils.isEmpty(title)) {
                TextView tv_title = holder.getView(R.id.tv_title);
                tv_title.setText(title);
            }
            RCRelativeLayout rl_circle = holder.getView(R.id.rl_circle);
            int themeColor = AppThemeInstance.getInstance().getThemeColor();
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_gray_point);
            if (drawable != null) {
                // SRC_ATOP keeps the dot's shape and alpha but paints its pixels in the theme
                // color.
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
            }
            // If the drawable could not be loaded, this passes null and the circle ends up with no
            // background.
            rl_circle.setBackground(drawable);
        }
    }
}
