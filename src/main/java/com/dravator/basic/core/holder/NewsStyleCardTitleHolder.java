/*
 * Binds the shared header of a style card row: a text or image title, an optional logo or label
 * badge, whether the header shows at all, and the "more" link. For a text title, bindData tries
 * the logo resource, then the logo URL, then the label from getLabel, in that order. The header
 * row keeps the StyleCardBean as its tag and uses this holder as its click listener, so onClick
 * can pass the card to onClickTitle. getLabel, isHideMore and onClickTitle are hooks for
 * subclasses; here the label is empty and a title click does nothing.
 */
package com.dravator.basic.core.holder;

import app.util.ColorParser;
import app.util.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.news.adapter.NewsListAdapter;

import java.util.List;

public class NewsStyleCardTitleHolder extends NewsCardViewHolder implements View.OnClickListener {

    public NewsStyleCardTitleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Supplies the tv_label badge text. It is used only when the card has no image title, no logo
     * resource and no logo URL; the empty default keeps the badge hidden.
     */
    public String getLabel(Context context) {
        return "";
    }

    /**
     * Card types 8, 10, 11 and 16 hide the recommend_more link, and every other type shows it.
     * getCardType() may be read up to four times.
     */
    public boolean isHideMore(StyleCardBean styleCardBean) {
        return styleCardBean.getCardType() == 8 || styleCardBean.getCardType() == 10 || styleCardBean.getCardType() == 11 || styleCardBean.getCardType() == 16;
    }

    @Override
    public void onClick(View v) {
        // The tag comes from the one bindData puts on ll_header; a click on a view with any other
        // tag is ignored.
        Object tag = v.getTag();
        if (tag instanceof StyleCardBean) {
            onClickTitle(v.getContext(), (StyleCardBean) tag);
        }

    }

    /**
     * Empty hook that subclasses override to act on a header click.
     */
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {

    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.bindData(holder, bean, position);
        StyleCardBean styleCardBean = bean.getStyleCardBean();
        // With no style card data the header views keep whatever the recycled row showed last.
        if (styleCardBean == null) {
            return;
        }
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(styleCardBean.getTitle());
        View layout_image_title = holder.getView(R.id.layout_image_title);
        ImageView iv_image_title = holder.getView(R.id.iv_image_title);
        // Example for the text-title branch: logoRes 0, an empty logo URL and a non-empty label
        // give a visible badge tinted with the theme color and no logo.
        if (TextUtils.isEmpty(styleCardBean.getImageTitle())) {
            layout_image_title.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
            if (styleCardBean.getLogoRes() != 0) {
                holder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
                holder.getImageView(R.id.iv_subscribe_logo).setImageResource(styleCardBean.getLogoRes());
            } else {
                String logo = styleCardBean.getLogo();
                if (!TextUtils.isEmpty(logo)) {
                    holder.setVisibility(R.id.tv_label, View.GONE);
                    holder.setVisibility(R.id.iv_subscribe_logo, View.VISIBLE);
                    holder.setImgView(R.id.iv_subscribe_logo, logo);
                } else {
                    holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
                    TextView tv_label = holder.getView(R.id.tv_label);
                    String label = getLabel(holder.getContext());
                    if (TextUtils.isEmpty(label)) {
                        tv_label.setVisibility(View.GONE);
                    } else {
                        tv_label.setVisibility(View.VISIBLE);
                        tv_label.setText(label);
                        int colorRes = AppThemeInstance.getInstance().getThemeColor();
                        // Builds the badge background from the current theme color, passed twice,
                        // and a 4dp value converted to pixels.
                        tv_label.setBackground(ColorParser.createShapeDrawable(0, colorRes, colorRes, SizeUtils.dp2px(4)));
                    }
                }
            }

        } else {
            // An image title replaces the text title and hides both the logo and the label.
            holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
            holder.setVisibility(R.id.tv_label, View.GONE);
            //显示icon
            tv_title.setVisibility(View.GONE);
            layout_image_title.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(1, holder.getContext(), iv_image_title, styleCardBean.getImageTitle());
        }
        LinearLayout ll_header = holder.getView(R.id.ll_header);
        // The tag and listener are reset on every bind, so a recycled header reports the card it
        // shows now.
        ll_header.setTag(styleCardBean);
        ll_header.setOnClickListener(this);
        // Only getIsShowTitle() == 1 shows the header; any other value hides it, even though its
        // views were filled above.
        ll_header.setVisibility(styleCardBean.getIsShowTitle() == 1 ? View.VISIBLE : View.GONE);
        TextView recommend_more = holder.getView(R.id.recommend_more);
        recommend_more.setVisibility(isHideMore(styleCardBean) ? View.GONE : View.VISIBLE);

        // isHouJ runs after all the branches above, so when set it hides the label and logo
        // whatever they decided.
        if (isHouJ) {
            holder.setVisibility(R.id.tv_label, View.GONE);
            holder.setVisibility(R.id.iv_subscribe_logo, View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        // Adds no payload handling of its own; subclasses extend it.
        super.bindDataPayloads(holder, bean, position, payloads);
    }

}
