/*
 * Provides a pager title for a MagicIndicator tab strip that starts at 18sp text, can carry one
 * tinted drawable to the right of its text, and can bold itself while selected. The navigator
 * drives it through onSelected and onDeselected. Each of these updates the local selected flag,
 * lets the base class apply its colours, re-tints the drawable from the inherited mSelectedColor
 * or mNormalColor, and then turns bold on or off. The four start and end colour fields are only
 * stored and returned here, for callers to read.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ConvertUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class JiaXiuChannelTitleView extends SimplePagerTitleView {
    public int normalStartColor;
    public int normalEndColor;
    public int selectedStartColor;
    public int selectedEndColor;
    /**
     * Stands in for the View's own selected state, because isSelected and setSelected read and
     * write only this flag.
     */
    public boolean selected = false;
    public boolean needBold = false;
    /**
     * Captured right after the text size is set and before any bolding, so the posted deselect
     * path can restore the plain face.
     */
    public final Typeface defaultTypeface;
    public Drawable rightDrawable;

    public JiaXiuChannelTitleView(Context context) {
        super(context);
        setTextSize(18);
        defaultTypeface = getTypeface();
    }

    // Switches this title to the unselected state
    @Override
    public void onDeselected(int index, int totalCount) {
        // Cleared before super runs, so anything that calls isSelected during the base update
        // already sees false.
        selected = false;
        super.onDeselected(index, totalCount);
        tintDrawable(false);
        if (needBold) {
            // When RomUtils.isHuawei() holds, boldness comes from swapping the typeface on a posted runnable,
            // otherwise from fake-bold on the paint; the two paths never undo each other.
            if (RomUtils.isHuawei()) {
                // The runnable is queued on the view's handler, so the typeface changes after this
                // callback returns; posted select and deselect runnables run in the order they
                // were queued.
                post(new Runnable() {
                    @Override
                    public void run() {
                        JiaXiuChannelTitleView.this.setTypeface(defaultTypeface);
                    }
                });
            } else {
                getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        super.onLeave(index, totalCount, percent, leftToRight);
    }

    // Switches this title to the selected state
    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        super.onSelected(index, totalCount);
        tintDrawable(true);
        if (needBold) {
            if (RomUtils.isHuawei()) {
                // getTypeface() is read when the runnable runs, not when it is posted, so bold is
                // applied to whatever face is current at that moment.
                post(new Runnable() {
                    @Override
                    public void run() {
                        JiaXiuChannelTitleView.this.setTypeface(getTypeface(), Typeface.BOLD);
                    }
                });
            } else {
                getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        super.onEnter(index, totalCount, percent, leftToRight);
    }

    /**
     * Tints the right drawable with the inherited colour fields mSelectedColor (selected) or mNormalColor (normal); does
     * nothing until a drawable has been set.
     */
    public final void tintDrawable(boolean isSelected) {
        if (rightDrawable == null) {
            return;
        }

        if (isSelected) {
            // SRC_ATOP paints the colour only where the drawable is opaque, so the icon keeps its
            // shape and alpha.
            rightDrawable.setColorFilter(mSelectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            rightDrawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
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

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Replaces any earlier right drawable, sized to its intrinsic minimum, with a 2-unit gap
     * converted by ConvertUtils.dp2px, and tints it with the normal colour mNormalColor.
     */
    public void setDrawableRight(int resid) {
        rightDrawable = getResources().getDrawable(resid);
        if (rightDrawable == null) {
            return;
        }
        // Bounds must be set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the drawable's existing bounds.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        setCompoundDrawablePadding(ConvertUtils.dp2px(2.0F));
        // Only the right slot is filled, and this call also clears any left, top or bottom
        // compound drawable.
        setCompoundDrawables(null, null, rightDrawable, null);
        rightDrawable.setColorFilter(mNormalColor, PorterDuff.Mode.SRC_ATOP);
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

    @Override
    public void setSelected(boolean selected) {
        // Does not call super, so this setter leaves the View's drawable state unchanged.
        this.selected = selected;
    }

    public void setSelectedEndColor(int selectedEndColor) {
        this.selectedEndColor = selectedEndColor;
    }

    public void setSelectedStartColor(int selectedStartColor) {
        this.selectedStartColor = selectedStartColor;
    }

}
