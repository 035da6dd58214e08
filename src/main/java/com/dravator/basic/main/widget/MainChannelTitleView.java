package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Typeface;

import com.blankj.utilcode.util.b0_2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Colour-transition title that only adds optional boldness on selection changes.
 */
public class MainChannelTitleView extends ColorTransitionPagerTitleView {
    public boolean needBold = false;
    public final Typeface defaultTypeface;
    
    public MainChannelTitleView(Context context) {
        super(context);
        setTextSize(18);
        defaultTypeface = getTypeface();
    }

    // Switches this title to the unselected state
    @Override
    public void a(int index, int totalCount) {
        super.a(index, totalCount);
        if (needBold) {
            // Three checks on b0_2 choose the posted typeface path; on every other device the
            // paint's fake-bold flag is used.
            if (b0_2.l() || b0_2.m() || b0_2.i()) {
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
    public void b(int index, int totalCount, float percent, boolean leftToRight) {
        super.b(index, totalCount, percent, leftToRight);
    }

    // Switches this title to the selected state
    @Override
    public void c(int index, int totalCount) {
        super.c(index, totalCount);
        if (needBold) {
            if (b0_2.l() || b0_2.m() || b0_2.i()) {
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
    public void d(int index, int totalCount, float percent, boolean leftToRight) {
        super.d(index, totalCount, percent, leftToRight);
    }

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }
}
