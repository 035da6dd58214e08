/*
 * A pager tab title that swaps between two outlined, rounded backgrounds and between normal and
 * bold text as the magic indicator selects and deselects it. Both backgrounds are built once in
 * the constructor, so the theme colour is read only at that point.
 */
package com.dravator.basic.news.widget;

import app.util.DeviceUtils2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.news.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TopicPagerTitleView extends SimplePagerTitleView {

    /**
     * Field initialisers run after the superclass constructor, so this captures the typeface the
     * base title view starts with; onDeselected restores it.
     */
    public final Typeface normalTypeface = getTypeface();
    /**
     * Normal has a half-dp stroke and selected a 1 dp stroke in the theme colour; both have 4 dp
     * corners.
     */
    public final GradientDrawable normalBackground = new GradientDrawable(), selectedBackground;

    public TopicPagerTitleView(Context context) {
        super(context);
        normalBackground.setStroke((int) DeviceUtils2.dpToPxGlobal(.5f),
            ContextCompat.getColor(context, R.color.black_p10));
        normalBackground.setCornerRadius((int) DeviceUtils2.dpToPxGlobal(4));

        selectedBackground = new GradientDrawable();
        selectedBackground.setStroke((int) DeviceUtils2.dpToPxGlobal(1),
            AppThemeInstance.getInstance().getThemeColor());
        selectedBackground.setCornerRadius((int) DeviceUtils2.dpToPxGlobal(4));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackground(normalBackground);
        setTypeface(normalTypeface);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setBackground(selectedBackground);
        // Applies bold to the current typeface; onDeselected then goes back to the captured normal
        // typeface instead of removing the bold style.
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
