package app.util2;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.news.adapter.NewsAtlasAdapter;
import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsSimpleAdapter;
import app.util.AppContextHolder;

import decoration.SpacingDecoration;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

public class ListDividers {
    public ListDividers() {
    }

    public static DividerDecoration createSplitDivider(Context context) {
        DividerDecoration ret;
        if ((AppThemeInstance.getInstance().getAppTheme()).getListStyle() == 2) {
            // Color 0 is fully transparent, so the divider only adds space between cards.
            ret = (new DividerDecoration.Builder(AppContextHolder.getContext())).heightRes(R.dimen.list_item_card_divider).color(0).showLastDivider(true).build();
        } else {
            int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
            if ((AppThemeInstance.getInstance().getAppTheme()).getSplitLine() == 1) {
                ret = (new DividerDecoration.Builder(AppContextHolder.getContext())).heightRes(R.dimen.lrecyclerview_divider_height_crude).color(dividerColor).build();
            } else {
                ret = (new DividerDecoration.Builder(AppContextHolder.getContext())).heightRes(R.dimen.lrecyclerview_divider_height).paddingRes(R.dimen.lrecyclerview_divider_padding).color(dividerColor).build();
            }
        }

        return ret;
    }

    public static RecyclerView.ItemDecoration createDefaultDivider(Context context) {
        if (((AppThemeInstance.getInstance().getAppTheme()).getListStyle() == 2)) {
            return createCardDivider(context);
        } else {
            int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
            return (((AppThemeInstance.getInstance().getAppTheme()).getSplitLine() == 1) ?
                    (new com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder.Builder(context)).showLastDivider().sizeResId(R.dimen.dimen4)
                            .color(dividerColor).hideProvider(new com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration.HideProvider() {
                        @Override
                        public boolean shouldHide(int position, RecyclerView parent) {
                            RecyclerView.Adapter adapter = parent.getAdapter();
                            // Example with 2 headers: positions 0 and 1 give -2 and -1 and are
                            // hidden, position 2 gives 0 and shows. Other adapter types never
                            // hide.
                            return adapter instanceof NewsListAdapter && position - ((NewsListAdapter) adapter).getHeaderLayoutCount() < 0;
                        }
                    }).build() :
                    createNewsDivider(context));
        }
    }

    /**
     * Draws the divider_news_list drawable between rows and after the last one, with the same
     * header-hiding rule.
     */
    public static RecyclerView.ItemDecoration createNewsDivider(Context context) {
        return new ItemDividerBuilder.Builder(context)
                .showLastDivider()
                .drawable(R.drawable.divider_news_list)
                .hideProvider(new FlexibleDividerDecoration.HideProvider() {
                    @Override
                    public boolean shouldHide(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        return adapter instanceof NewsListAdapter && position - ((NewsListAdapter) adapter).getHeaderLayoutCount() < 0;
                    }
                }).build();
    }

    /**
     * Same line as the split-line-1 branch of createDefaultDivider, but without checking the
     * theme.
     */
    public static RecyclerView.ItemDecoration createHeaderDivider(Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
        return (new com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder.Builder(context)).showLastDivider()
                .sizeResId(R.dimen.dimen4)
                .color(dividerColor)
                .hideProvider(new com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration.HideProvider() {
                    @Override
                    public boolean shouldHide(int position, RecyclerView parent) {
                        RecyclerView.Adapter adapter = parent.getAdapter();
                        return adapter instanceof NewsListAdapter && position - ((NewsListAdapter) adapter).getHeaderLayoutCount() < 0;
                    }
                }).build();
    }

    /**
     * Spacing only, no drawing: the first real item gets a gap above and below, later items a gap
     * below, headers none. Example with dividerSize 10 px and one header: position 0 maps to -1
     * and gets 0/0, position 1 maps to 0 and gets 10/10, position 2 maps to 1 and gets 0/10, so
     * cards sit one gap apart.
     */
    public static RecyclerView.ItemDecoration createCardDivider(final Context context) {
        return new SpacingDecoration() {
            // Converted to pixels once, when the decoration is created.
            public final int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.list_item_card_divider);

            @Override
            public Offsets getOffsets(int position, RecyclerView parent) {
                // Header items are not counted as list positions
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter instanceof NewsListAdapter) {
                    position -= ((NewsListAdapter) adapter).getHeaderLayoutCount();
                } else if (adapter instanceof NewsAtlasAdapter) {
                    position -= ((NewsAtlasAdapter) adapter).getHeaderLayoutCount();
                } else if (adapter instanceof NewsSimpleAdapter) {
                    // NewsSimpleAdapter reports its headers under a different method name.
                    position -= ((NewsSimpleAdapter) adapter).getHeaderCount();
                }

                Offsets offsets = new DefaultOffsets();
                if (position < 0) {
                    offsets.top = 0;
                    offsets.bottom = 0;
                } else if (position == 0) {
                    offsets.top = this.dividerSize;
                    offsets.bottom = this.dividerSize;
                } else {
                    offsets.top = 0;
                    offsets.bottom = this.dividerSize;
                }

                return offsets;
            }
        };
    }

    /**
     * A line sized by the half-unit dimension with a 12 dp margin converted to pixels; no hide
     * provider or showLastDivider is set, so the builder's defaults apply.
     */
    public static RecyclerView.ItemDecoration createSpacingDivider(Context context) {
        int dividerColor = context.getResources().getColor(R.color.color_divider_bg);
        return (new com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder.Builder(context)).sizeResId(R.dimen.dimen0_5)
                .margin((int) DeviceUtils.dpToPx(context, 12.0F))
                .color(dividerColor)
                .build();
    }
}
