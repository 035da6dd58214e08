package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.b0_2;
import com.blankj.utilcode.util.f0_2;
import com.blankj.utilcode.util.j_2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.config.AppFeatureConfig;

import app.device.ColorUtils;

/**
 * Channel title whose text size comes from AppFeatureConfig and which holds at most one compound
 * drawable, either left or right.
 */
public class Main2ChannelTitleView extends SimplePagerTitleView {
    public int normalStartColor;
    public int normalEndColor;
    public int selectedStartColor;
    public int selectedEndColor;
    public boolean selected = false;
    /**
     * When false, selection changes leave the drawable's colour filter as set when it was
     * attached.
     */
    public boolean selectChangeDrawableColor = true;
    public boolean needBold = false;
    public final Typeface defaultTypeface;
    /**
     * Shared by the left and right setters, so setting one side replaces the drawable tinted by
     * tintDrawable.
     */
    public Drawable drawable;

    public Main2ChannelTitleView(Context context) {
        super(context);
        setTextSize(AppFeatureConfig.getChannelTitleFontSize());
        defaultTypeface = getTypeface();
    }

    // Switches this title to the unselected state
    @Override
    public void a(int index, int totalCount) {
        selected = false;
        super.a(index, totalCount);
        tintDrawable(false);
        if (needBold) {
            // Same bold strategy split as the unselected path: the typeface change is posted when
            // b0_2.l() holds, fake-bold is applied directly otherwise.
            if (b0_2.l() ) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Main2ChannelTitleView.this.setTypeface(defaultTypeface);
                    }
                });
            } else {
                getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void b(int index, int totalCount, float percent, boolean leftToRight) {
        super.b(index, totalCount, percent, leftToRight);
    }

    // Switches this title to the selected state
    @Override
    public void c(int index, int totalCount) {
        selected = true;
        super.c(index, totalCount);
        tintDrawable(true);
        if (needBold) {
            if (b0_2.l() ) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Bolds the typeface current when the runnable runs.
                        Main2ChannelTitleView.this.setTypeface(getTypeface(), Typeface.BOLD);
                    }
                });
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void d(int index, int totalCount, float percent, boolean leftToRight) {
        super.d(index, totalCount, percent, leftToRight);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    private void tintDrawable(boolean isSelected) {
        if (drawable == null) {
            return;
        }
        if (!selectChangeDrawableColor) {
            return;
        }
        if (isSelected) {
            drawable.setColorFilter(a, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(b, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public int getNormalEndColor() {
        return normalEndColor;
    }

    public int getNormalStartColor() {
        return normalStartColor;
    }

    public int getSelectedEndColor() {
        return selectedEndColor;
    }

    public int getSelectedStartColor() {
        return selectedStartColor;
    }

    /**
     * Blends both colour pairs by leavePercent but applies only the pair that matches the current
     * selection flag.
     */
    public void blendTextColor(float leavePercent) {
        int normalColor = ColorUtils.blendColors(leavePercent, normalStartColor, normalEndColor);
        int selectedColor = ColorUtils.blendColors(leavePercent, selectedStartColor, selectedEndColor);
        if (selected) {
            setTextColor(selectedColor);
        } else {
            setTextColor(normalColor);
        }
    }

    /**
     * Resets the text to the inherited end colours a or b with no blending.
     */
    public void applyTextColor() {
        if (selected) {
            setTextColor(a);
        } else {
            setTextColor(b);
        }
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setDrawableLeft(int resid) {
        // The field is assigned before the null check, so a null result still clears the previous
        // drawable reference.
        drawable = getResources().getDrawable(resid);
        if (drawable == null) {
            return;
        }
        setDrawableLeft(drawable);
    }

    public void setDrawableRight(int resid) {
        drawable = getResources().getDrawable(resid);
        if (drawable == null) {
            return;
        }
        setDrawableRight(drawable);
    }

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    public void setNormalEndColor(int normalEndColor) {
        this.normalEndColor = normalEndColor;
    }

    public void setNormalStartColor(int normalStartColor) {
        this.normalStartColor = normalStartColor;
    }

    public void setSelectChangeDrawableColor(boolean selectChangeDrawableColor) {
        this.selectChangeDrawableColor = selectChangeDrawableColor;
    }

    /**
     * Stores the flag only; the View's own selected state is not updated.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedEndColor(int selectedEndColor) {
        this.selectedEndColor = selectedEndColor;
    }

    public void setSelectedStartColor(int selectedStartColor) {
        this.selectedStartColor = selectedStartColor;
    }

    public void setDrawableLeft(Drawable drawableLeft) {
        drawable = drawableLeft;
        if(drawable==null){
            return;
        }
        // The left drawable keeps its intrinsic minimum size, unlike the right one, which is
        // scaled to the font height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawablePadding(j_2.g(2.0F));
        setCompoundDrawables(drawable, null, null, null);
        drawable.setColorFilter(b, PorterDuff.Mode.SRC_ATOP);
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawable = drawableRight;
        if(drawable==null){
            return;
        }
        // Scale the drawable to the title's font height, keeping its aspect ratio
        float aspectRatio = (float)drawable.getMinimumWidth()/drawable.getMinimumHeight();
        // The config font size passes through f0_2.a before use as a height; a drawable with zero
        // minimum height makes the ratio infinite or NaN.
        int height = f0_2.a(AppFeatureConfig.getChannelTitleFontSize());
        // Example: a 40x20 drawable gives ratio 2, so a height of 54 yields bounds 108 by 54.
        drawable.setBounds(0, 0, (int) (aspectRatio*height), height);
        setCompoundDrawablePadding(j_2.g(2.0F));
        setCompoundDrawables(null, null, drawable, null);
        drawable.setColorFilter(b, PorterDuff.Mode.SRC_ATOP);
    }
}
