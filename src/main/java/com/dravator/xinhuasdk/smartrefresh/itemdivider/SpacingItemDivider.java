/*
 * The base decoration with both margins 0, so every divider spans the full width of its item, or
 * its full height in a horizontal list. Whether it appears as a gap or a line depends only on the
 * colour, drawable and size set on the Builder.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain gap (or line) between list items, with no margins.
 */
public class SpacingItemDivider extends FlexibleDividerDecoration {

    private SpacingItemDivider(Builder builder) {
        super(builder);
    }

    @Override
    int startMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    int endMargin(int position, RecyclerView parent) {
        return 0;
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public SpacingItemDivider build() {
            return new SpacingItemDivider(this);
        }
    }
}
