/*
 * A divider whose end margins come from a MarginProvider. The nested Builder starts with a
 * provider of zero margins; each margin setter swaps in a new fixed one, and build hands the
 * current provider to the decoration. The decoration forwards every startMargin and endMargin call
 * from onDraw to that provider, so a custom provider can vary margins per position.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider with margins at its two ends (left/right in a vertical list), fixed or per position.
 */
public class ItemDividerBuilder extends FlexibleDividerDecoration {

    /**
     * The left value becomes the start inset and the right value the end inset. In a horizontal
     * list they inset the top and bottom instead.
     */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider marginProvider;

    private ItemDividerBuilder(Builder builder) {
        super(builder);
        marginProvider = builder.marginProvider;
    }

    @Override
    int startMargin(int position, RecyclerView parent) {
        return marginProvider.dividerLeftMargin(position, parent);
    }

    @Override
    int endMargin(int position, RecyclerView parent) {
        return marginProvider.dividerRightMargin(position, parent);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        /**
         * Defaults to zero margins, so a builder with no margin call draws full-length dividers.
         */
        private MarginProvider marginProvider = fixed(0, 0);

        public Builder(Context context) {
            super(context);
        }

        /**
         * The captured values are returned for every position.
         */
        private static MarginProvider fixed(final int left, final int right) {
            return new MarginProvider() {
                @Override
                public int dividerLeftMargin(int position, RecyclerView parent) {
                    return left;
                }

                @Override
                public int dividerRightMargin(int position, RecyclerView parent) {
                    return right;
                }
            };
        }

        /**
         * Each margin call replaces the previous provider, including one set through
         * marginProvider, so the last call wins.
         */
        public Builder margin(int left, int right) {
            marginProvider = fixed(left, right);
            return this;
        }

        public Builder margin(int margin) {
            return margin(margin, margin);
        }

        /**
         * One dimension resource gives both ends the same pixel margin.
         */
        public Builder marginResId(int marginResId) {
            return margin(context.getResources().getDimensionPixelSize(marginResId));
        }

        public Builder marginResId(int leftMarginResId, int rightMarginResId) {
            return margin(context.getResources().getDimensionPixelSize(leftMarginResId),
                    context.getResources().getDimensionPixelSize(rightMarginResId));
        }

        public Builder marginRes(int marginResId) {
            return marginResId(marginResId);
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public ItemDividerBuilder build() {
            return new ItemDividerBuilder(this);
        }
    }
}
