/*
 * Binds reporter cards whose width is an even share of the screen set by the span count. Each bind
 * sizes the card, fills the name and HTML description, fixes the description height, loads the
 * head image and gives the logo view a rounded outlined background. setSpanCount must be called
 * with a positive value before the first bind, because the card width is divided by it.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

public class ReporterAdapter2 extends BaseQuickAdapter<ReporterArrBean, BaseViewHolderKt> {

    public Context context;
    public int itemWidth;
    public int spanCount;
    
    public ReporterAdapter2(Context context) {
        super(R.layout.layout_item_hz_reporter);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolderKt helper, ReporterArrBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
        // The screen width less 28 dp is split evenly. At 1080 px wide and density 3 this gives
        // 1080 - 84 = 996, and with 3 spans each card is 332 px.
        int screenWidth = (int) (DeviceUtils2.getScreenWidthFloat(context) - DeviceUtils2.dpToPxGlobal(28.0F));
        itemWidth = screenWidth / spanCount;
        layoutParams.width = itemWidth;
        helper.getItemView().setLayoutParams(layoutParams);
        helper.setText(R.id.tv_name, item.getReporterName());
        TextView tvType = helper.getView(R.id.tv_type);
        if (item.getReporterMediaDescription() != null) {
            // The description is parsed as HTML. A null description clears the text so a recycled
            // card does not keep the previous reporter's text.
            tvType.setText(Html.fromHtml(item.getReporterMediaDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvType.setText("");
        }

        // The height is fixed at two and a half line heights whatever the text length, so a 40 px
        // line gives 100 px.
        double lineHeight = tvType.getLineHeight() * 2.5;
        int tvHeight = (int) lineHeight;
        ViewGroup.LayoutParams layoutParams2 = tvType.getLayoutParams();
        layoutParams2.height = tvHeight;
        tvType.setLayoutParams(layoutParams2);
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageLoader.load(3, helper.getItemView().getContext(), ivImage, item.getReporterHeadImg(), 42.0F);

        View view = helper.getView(R.id.tv_logo);
        // A new drawable is built on each bind, with a 0.5 dp stroke and a 15 dp corner radius.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(SizeUtils.dp2px(0.5F), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius(((int) DeviceUtils2.dpToPxGlobal(15.0F)) );
        view.setBackground(gradientDrawable);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // A full refresh makes every card take the new width.
        notifyDataSetChanged();
    }
}
