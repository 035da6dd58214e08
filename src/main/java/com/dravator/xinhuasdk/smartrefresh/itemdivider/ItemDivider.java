package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each item across its whole side: to the right of the items of a horizontal
 * list, below those of a vertical one.
 */
public class ItemDivider extends FlexibleDividerDecoration {

    private ItemDivider(ItemDividerBuilder builder) {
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

    public static class ItemDividerBuilder extends FlexibleDividerDecoration.Builder<ItemDividerBuilder> {

        public ItemDividerBuilder(Context context) {
            super(context);
        }

        public ItemDivider build() {
            return new ItemDivider(this);
        }
    }

    public static class Builder extends ItemDividerBuilder {

        public Builder(Context context) {
            super(context);
        }
    }
}
