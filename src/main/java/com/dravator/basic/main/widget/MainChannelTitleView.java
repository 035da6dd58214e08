/*
 * Provides a pager title built on ColorTransitionPagerTitleView, which handles the text colour,
 * with 18sp text and optional bold while selected. Each selection callback calls the base class
 * first and then switches bold, either by posting a typeface change or by toggling the paint's
 * fake-bold flag.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.blankj.utilcode.util.RomUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MainChannelTitleView extends ColorTransitionPagerTitleView {
    public boolean needBold = false;
    /**
     * Captured before any bolding so the posted deselect path can restore the plain face.
     */
    public final Typeface defaultTypeface;
    
    public MainChannelTitleView(Context context) {
        super(context);
        setTextSize(18);
        defaultTypeface = getTypeface();
    }

    // Switches this title to the unselected state
    @Override
    public void onDeselected(int index, int totalCount) {
        // This class keeps no selected flag or drawable of its own.
        super.onDeselected(index, totalCount);
        if (needBold) {
            // Three checks on RomUtils choose the posted typeface path; on every other device the
            // paint's fake-bold flag is used.
            if (RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isOppo()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        MainChannelTitleView.this.setTypeface(defaultTypeface);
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
        super.onSelected(index, totalCount);
        if (needBold) {
            if (RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isOppo()) {
                // The runnable reads getTypeface() when it runs, so bold is applied to the face
                // current at that moment.
                post(new Runnable() {
                    @Override
                    public void run() {
                        MainChannelTitleView.this.setTypeface(getTypeface(), Typeface.BOLD);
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

    /**
     * Takes effect from the next selection callback and does not change the current bold state.
     */
    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }
}
