/*
 * Provides a pager title whose text size comes from AppFeatureConfig. It tracks one tinted
 * drawable, placed left or right of the text, and can bold itself while selected. onSelected and
 * onDeselected set the local selected flag, defer to the base class, re-tint the drawable unless
 * selectChangeDrawableColor is off, and toggle bold. blendTextColor and applyTextColor let a
 * caller set the text colour directly: the first interpolates the start and end pairs by a
 * fraction, the second resets to the inherited end colours, and both choose the pair by the
 * selected flag.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ConvertUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.config.AppFeatureConfig;

import app.device.ColorUtils;

public class Main2ChannelTitleView extends SimplePagerTitleView {
    public int normalStartColor;
    public int normalEndColor;
    public int selectedStartColor;
    public int selectedEndColor;
    public boolean selected = false;
    /**
     * When false, selection changes leave the drawable's tint alone, yet the setDrawable methods
     * still tint it with the normal colour.
     */
    public boolean selectChangeDrawableColor = true;
    public boolean needBold = false;
    public final Typeface defaultTypeface;
    /**
     * One slot shared by the left and right setters, so it refers to the most recently set
     * drawable.
     */
    public Drawable drawable;

    public Main2ChannelTitleView(Context context) {
        super(context);
        setTextSize(AppFeatureConfig.getChannelTitleFontSize());
        // Taken after the text size is applied and before any bolding, so the posted deselect path
        // can restore it.
        defaultTypeface = getTypeface();
    }

    // Switches this title to the unselected state
    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        super.onDeselected(index, totalCount);
        tintDrawable(false);
        if (needBold) {
            // Same bold strategy split as the unselected path: the typeface change is posted when
            // RomUtils.isHuawei() holds, fake-bold is applied directly otherwise.
            if (RomUtils.isHuawei() ) {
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
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        super.onEnter(index, totalCount, percent, leftToRight);
    }

    // Switches this title to the selected state
    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        super.onSelected(index, totalCount);
        tintDrawable(true);
        if (needBold) {
            if (RomUtils.isHuawei() ) {
                // The bold face is built from the getTypeface() value current when the posted
                // runnable runs.
                post(new Runnable() {
                    @Override
                    public void run() {
                        Main2ChannelTitleView.this.setTypeface(getTypeface(), Typeface.BOLD);
                    }
                });
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        super.onLeave(index, totalCount, percent, leftToRight);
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
            drawable.setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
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
     * Blends each start and end pair by leavePercent through ColorUtils.blendColors, then shows
     * the selected or normal result according to the selected flag; both blends are computed
     * either way.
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
     * Resets the text to the inherited end colours mSelectedColor or mNormalColor with no blending.
     */
    public void applyTextColor() {
        if (selected) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setDrawableLeft(int resid) {
        // The field is overwritten even when the lookup yields null, which leaves no tracked
        // drawable.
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

    @Override
    public void setSelected(boolean selected) {
        // Updates only the flag used by isSelected, blendTextColor and applyTextColor, and does
        // not call super.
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
        // A left drawable keeps its intrinsic minimum size, while a right one is scaled to the
        // font height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        setCompoundDrawablePadding(ConvertUtils.dp2px(2.0F));
        // Passing null for the other slots removes any drawable set earlier by setDrawableRight.
        setCompoundDrawables(drawable, null, null, null);
        drawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
    }

    public void setDrawableRight(Drawable drawableRight) {
        this.drawable = drawableRight;
        if(drawable==null){
            return;
        }
        // Scale the drawable to the title's font height, keeping its aspect ratio
        float aspectRatio = (float)drawable.getMinimumWidth()/drawable.getMinimumHeight();
        // The config font size passes through SizeUtils.dp2px before use as a height; a drawable with zero
        // minimum height makes the ratio infinite or NaN.
        int height = SizeUtils.dp2px(AppFeatureConfig.getChannelTitleFontSize());
        // For a 40x20 drawable the ratio is 2.0; if the config size converts to 48px, the bounds
        // become 96x48, with the width truncated by the int cast.
        drawable.setBounds(0, 0, (int) (aspectRatio*height), height);
        setCompoundDrawablePadding(ConvertUtils.dp2px(2.0F));
        // Passing null for the left slot removes any drawable set by setDrawableLeft.
        setCompoundDrawables(null, null, drawable, null);
        drawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
    }
}
