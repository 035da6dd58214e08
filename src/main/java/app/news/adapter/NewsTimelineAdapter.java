/*
 * Binds timeline entries: each NewsItemBean shows its formatted publish time with a clock icon, a
 * dashed connector and a rounded gradient background, all coloured from the app theme. A list
 * pattern of 4 shows a text-only block whose line count is fitted to the block's height; any other
 * pattern shows one cover image with the title. limitTextLines is posted to the title view so it
 * runs after layout, when the height is known.
 */
package app.news.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.AppFeatureConfig;
import app.config.DateUtils2;
import app.util.ColorParser;
import app.util.DeviceUtils2;
import app.util.ImageLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.widget.DashView;
import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>
 * 时光轴列表适配器
 *
 */
public class NewsTimelineAdapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    public NewsTimelineAdapter(List<NewsItemBean> newsItemBeans) {
        super(R.layout.news_item_multi_channel_manual2, newsItemBeans);
    }

    @Override
    public void convert(XYBaseViewHolder helper, NewsItemBean item) {
        TextView tvDate = helper.getView(R.id.tv_date);
        // The publish time string is parsed and then formatted again through DateUtils2, so the
        // shown format doesn't depend on the server's format.
        tvDate.setText(DateUtils2.formatTime(DateUtils2.parseTime(item.getPublishTime())));
        ConstraintLayout clText = helper.getView(R.id.cl_text);
        ConstraintLayout clImg = helper.getView(R.id.cl_img);
        DashView dashView = helper.getView(R.id.dash_line);
        int themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Alpha 0x66 is 102 of 255, so the dashes are the theme colour at about 40% opacity.
        dashView.setDashColor(ColorUtils.setAlphaComponent(themeColor, 0x66));
        Drawable icon = ColorParser.getDrawableByName(getContext(), "icon_time_line_clock");
        // SRC_IN tints the clock icon to the theme colour while keeping its shape; bounds are
        // needed for setCompoundDrawables to draw it.
        icon.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        tvDate.setCompoundDrawables(icon, null, null, null);
        View bg = helper.getView(R.id.view_bg);
        // The gradient runs from the theme colour at the bottom to transparent at the top.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{themeColor, Color.TRANSPARENT});
        float radius = DeviceUtils2.dpToPx(getContext(), 8f);
        // The radii array holds x and y radii for each of the four corners, so all eight entries
        // are set to the same 8dp.
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bg.setBackgroundDrawable(gd);
        if (item.getMListpattern() == 4) {
            //纯文
            clImg.setVisibility(View.GONE);
            clText.setVisibility(View.VISIBLE);
            TextView tvTextTitle = helper.getView(R.id.tv_text_title);
            tvTextTitle.setText(item.getTitle());
            //计算最大行数
            tvTextTitle.post(() -> limitTextLines(tvTextTitle));
        } else {
            //单图
            clText.setVisibility(View.GONE);
            clImg.setVisibility(View.VISIBLE);
            ImageView ivImg = helper.getView(R.id.iv_img);
            // The small cover is the default; an article with a non-empty poster cover uses that
            // instead.
            String imagUrl = item.getMCoverImg_s();
            if (item.isArticle()) {
                NewsArticleBean newsArticleBean = item.getArticleBean();
                if (newsArticleBean != null && !TextUtils.isEmpty(newsArticleBean.getPosterCoverImg())) {
                    imagUrl = newsArticleBean.getPosterCoverImg();
                }
            }
            ImageLoader.loadScaled(ivImg.getContext(),
                    ivImg, AppFeatureConfig.getImageScale(), imagUrl, R
                            .drawable.vc_default_image_16_9);
            TextView tvImgTitle = helper.getView(R.id.tv_img_title);
            tvImgTitle.setText(item.getTitle());
        }
    }

    /**
     * Fits the line count to the view: the height minus 24dp of padding, divided by the line
     * height, minus one line for spare room. Example: 300px height, 72px padding at density 3 →
     * 228 / 50 = 4, minus 1 = 3 lines. A result of 0 or less becomes 1 line.
     */
    public static void limitTextLines(TextView textView) {
        int height = textView.getHeight() - SizeUtils.dp2px(12 * 2f);
        int lineHeight = textView.getLineHeight();
        int lineNum = height / lineHeight - 1;
        textView.setMaxLines(lineNum > 0 ? lineNum : 1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

}
