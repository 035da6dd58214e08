/*
 * Shows reporter cards, with each card width set to a third of the screen width after a 56 dp
 * deduction. Each bind applies that width to the item view, sets the name and author type, loads
 * the face image, and gives the logo view a new outlined, rounded background.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.DGReporterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

//记者列表
public class DgReporterAdapter extends BaseQuickAdapter<DGReporterBean, BaseViewHolderKt> {
    /**
     * For example, a 1080 px screen at density 3 gives (1080 - 168) / 3 = 304 px.
     */
    public final int itemWidth;

    public DgReporterAdapter(Context context) {
        super(R.layout.layout_item_dg_reporter);
        itemWidth = ((int) (DeviceUtils2.getScreenWidthFloat(context) - DeviceUtils2.dpToPxGlobal(56))) / 3;
    }

    @Override
    public void convert(BaseViewHolderKt helper, DGReporterBean reporterBean) {

            // The width is applied again on every bind because recycled item views come back with
            // the params they last had.
            ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
            layoutParams.width = itemWidth;
            helper.getItemView().setLayoutParams(layoutParams);

            helper.setText(R.id.tv_name, reporterBean.getName());
            helper.setText(R.id.tv_type, reporterBean.getAuthorType());
            final ImageView ivImage = helper.getView(R.id.iv_image);
            ImageLoader.loadImage(3, helper.getItemView().getContext(), ivImage, reporterBean.getFaceImgPath());
            View logo = helper.getView(R.id.tv_logo);
            // A new drawable is built on each bind: a 0.5 dp stroke and 15 dp corners, with no
            // fill colour set.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
            gradientDrawable.setCornerRadius((int) DeviceUtils2.dpToPxGlobal(15));
            logo.setBackground(gradientDrawable);
    }
}
