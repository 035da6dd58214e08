/*
 * Shows the channel list as two horizontal rows inside each of two title bars: channel i goes to
 * the even row when i is even and to the odd row otherwise, so view pager page p maps to row p % 2
 * at position p / 2. setOverlayAlpha and the overlay methods switch between the white titleBar and
 * normalTitleBar. Scroll listeners copy horizontal drags from one row to the other, and layout
 * listeners measure item widths and pad the shorter row with a blank header. Page changes
 * highlight the matching item, center it, then realign the other row from the stored widths. The
 * rows of both title bars write into the same width fields.
 */
package com.dravator.basic.main.fragment;

import app.util.ColorParser;
import app.util.DeviceUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CustomTitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/MainWAXCFragment")
public class MainWAXCFragment extends MainWhiteFragment {


    /**
     * Sum of the measured item widths in the even row. A value of 0 means not yet measured, and
     * padShorterList does nothing until both totals are non-zero.
     */
    public int evenItemsWidth;
    public int oddItemsWidth;
    public CustomTitleBar normalTitleBar;
    /**
     * Measured width of each even-row data item, with index i holding data position i. It is
     * refilled on every layout change and summed by computeHorizontalScrollOffset.
     */
    public List<Integer> evenItemWidths = new ArrayList<>();
    public List<Integer> oddItemWidths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_waxc;
    }



    @Override
    public void updateChannelTitleAlpha(float alpha) {

    }

    @Override
    public void resetChannelTitleViews() {

    }

    @Override
    public void setOverlayAlpha(float alpha) {
        super.setOverlayAlpha(alpha);
        // The 0.5 threshold picks one bar. At alpha 0.6 normalTitleBar shows and titleBar turns
        // INVISIBLE, keeping its layout space; at 0.5 or below titleBar shows and normalTitleBar
        // is GONE.
        if (alpha > 0.5) {
            titleBar.setVisibility(View.INVISIBLE);
            normalTitleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            normalTitleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyCustomThemeBackground() {
        super.applyCustomThemeBackground();

        // Only the two-row channel block inside titleBar gets this background; normalTitleBar
        // keeps the solid color set in bindTitleBar.
        LinearLayout llChannel = titleBar.findViewById(R.id.ll_double_channel);
        llChannel.setBackgroundResource(R.drawable.home_magic_bg);
    }

    @Override
    public void bindViews(@NonNull View view) {
        super.bindViews(view);
        // normalTitleBar stays null until this runs, and the overlay, title bar and channel
        // methods all dereference it.
        normalTitleBar = view.findViewById(R.id.custom_title_bar_normal);
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        titleBar.setVisibility(View.INVISIBLE);
        normalTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();

        titleBar.setVisibility(View.VISIBLE);
        normalTitleBar.setVisibility(View.GONE);
        titleBar.ivSearchBox.setColorFilter(ContextCompat.getColor(hostContext, R.color.white_p40));
        titleBar.ivSearchBox.setImageResource(R.mipmap.ic_yiwu_search_white);

    }



    @Override
    public void handleChannelResult(ChannelListResult channelResult) {
        // The parent handler runs first. setupChannelLists then splits the inherited channels list
        // once for each title bar, so both bars show the same rows.
        super.handleChannelResult(channelResult);

        setupChannelLists(titleBar);
        setupChannelLists(normalTitleBar);
    }

    @Override
    public void bindTitleBar() {
        // titleBar swaps llTabContent for the two-row channel block and tints its five top icons
        // white.
        titleBar.findViewById(R.id.ll_double_channel).setVisibility(View.VISIBLE);
        titleBar.llTabContent.setVisibility(View.GONE);

        titleBar.ivNavTop1.setColorFilter(Color.WHITE);
        titleBar.ivNavTop2.setColorFilter(Color.WHITE);
        titleBar.ivNavTopRight1.setColorFilter(Color.WHITE);
        titleBar.ivNavTopRight2.setColorFilter(Color.WHITE);
        titleBar.ivNavTopMiddle.setColorFilter(Color.WHITE);

        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);


        Drawable drawable = ColorParser.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_white30);
        titleBar.llyNavTopMiddle.setBackground(drawable);
        titleBar.searchNavTopMiddle.setTextColor(Color.WHITE);
        titleBar.ivSearchBox.setImageResource(R.mipmap.main_icon_search_white);

        // 左侧
        titleBar.getConstrainLayout().setPadding((int) (DeviceUtils2.dpToPx(hostContext, 11)), titleBar.getConstrainLayout().getPaddingTop(), 0, titleBar.getConstrainLayout().getPaddingBottom());



        // normalTitleBar is filled with setData rather than updateData, and it keeps the default
        // search icon and a solid background color.
        normalTitleBar.llTabContent.setVisibility(View.GONE);
        normalTitleBar.setData(appTheme, footIndex, this::onNavItemClick);

        // 左侧
        normalTitleBar.getConstrainLayout().setPadding((int) (DeviceUtils2.dpToPx(hostContext, 11)), normalTitleBar.getConstrainLayout().getPaddingTop(), 0, normalTitleBar.getConstrainLayout().getPaddingBottom());

        normalTitleBar.ivSearchBox.setImageResource(R.mipmap.main_icon_search);
        // 背景
        normalTitleBar.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.color_bg_ff_1d1d1e));


        // Ends in the transparent state, so titleBar shows first and normalTitleBar is GONE, as
        // for an overlay alpha of 0.5 or less.
        setTransparentOverlay();


    }

    public final void setupChannelLists(CustomTitleBar customTitleBar) {

        customTitleBar.llTabContent.setVisibility(View.GONE);

        final List<ChannelBean> evenChannels = new ArrayList<>();
        final List<ChannelBean> oddChannels = new ArrayList<>();
        // Example: channels A, B, C, D, E give an even row of A, C, E and an odd row of B, D; page
        // 3 is D, at position 1 of the odd row.
        for (int i = 0; i < channels.size(); i++) {
            ChannelBean channelBean = channels.get(i);
            if (i % 2 == 0) {
                evenChannels.add(channelBean);
            } else {
                oddChannels.add(channelBean);
            }
        }


        // Each title bar has its own pair of rows, looked up inside the bar that was passed in.
        final RecyclerView evenChannelRV = customTitleBar.findViewById(R.id.evenChannelRV);
        final RecyclerView oddChannelRV = customTitleBar.findViewById(R.id.oddChannelRV);

        //获取偶数列表和奇数列表 的宽度

        evenChannelRV.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Every layout pass remeasures the row. A total of 0 (no adapter, no layout manager or
            // no items) leaves the stored width unchanged.
            onEvenLayoutChanged(evenChannelRV, oddChannelRV, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        oddChannelRV.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onOddLayoutChanged(oddChannelRV, evenChannelRV, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });


        // The array lets each anonymous listener reach the other one, which does not exist yet
        // when the first is built.
        final RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // scrollBy on the odd row calls its listeners right away, so its listener comes
                // off first; otherwise it would scroll this row back, and the two would call each
                // other without end.
                oddChannelRV.removeOnScrollListener(scrollListeners[1]);


                // Only horizontal movement is copied; a zero dx leaves the odd row alone.
                if (dx != 0) {
                    oddChannelRV.scrollBy(dx, dy);
                }

                oddChannelRV.addOnScrollListener(scrollListeners[1]);


            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Same guard as in the even listener, with the roles swapped.
                evenChannelRV.removeOnScrollListener(scrollListeners[0]);


                if (dx != 0) {
                    evenChannelRV.scrollBy(dx, dy);
                }

                evenChannelRV.addOnScrollListener(scrollListeners[0]);


            }
        };
        //偶数
        evenChannelRV.addOnScrollListener(scrollListeners[0]);

        //奇数
        oddChannelRV.addOnScrollListener(scrollListeners[1]);


        //处理偶数列表配置

        setupChannelRecycler(customTitleBar, true, evenChannelRV, evenChannels, (pos) -> {
            // When a page change leaves the selected item partly hidden, it is centered in the
            // even row and the odd row is then aligned to it.
            scrollEvenToPosition(evenChannelRV, scrollListeners, oddChannelRV, pos);
        });

        //处理奇数列表配置

        setupChannelRecycler(customTitleBar, false, oddChannelRV, oddChannels, (pos) -> {
            scrollOddToPosition(oddChannelRV, evenChannelRV, scrollListeners, pos);
        });


    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupChannelRecycler(CustomTitleBar customTitleBar, boolean even, RecyclerView rv, List<ChannelBean> channelBeans, OnScrollToPositionListener onScrollToPositionListener) {
        // An empty or null list returns before the row gets a layout manager or adapter, so
        // getItemView and getAllItemsWidth later return null and 0 for it.
        if (channelBeans == null || channelBeans.isEmpty()) {
            return;
        }

        rv.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));

        boolean isSelected;
        // Only the row matching the current page's parity starts with a highlight. With
        // currentPageIndex 3 the odd row selects index 1, and the even row gets -1, which matches
        // no data position.
        if (even && currentPageIndex % 2 == 0) {
            // 判断偶数页 选中
            isSelected = true;
        } else {
            // 判断奇数页 选中
            isSelected = !even && currentPageIndex % 2 != 0;
        }

        final ChannelAdapter channelAdapter = new ChannelAdapter(isSelected ? currentPageIndex / 2 : -1);
        // Identity comparison: rows inside normalTitleBar get black text and those inside titleBar
        // white, with black_70 or white_p70 for unselected items.
        if (customTitleBar == normalTitleBar) {
            channelAdapter.setTextColors(ContextCompat.getColor(hostContext, R.color.black),
                    ContextCompat.getColor(hostContext, R.color.black_70));
        } else {
            channelAdapter.setTextColors(ContextCompat.getColor(hostContext, R.color.white),
                    ContextCompat.getColor(hostContext, R.color.white_p70));
        }

        channelAdapter.setList(channelBeans);
        rv.setAdapter(channelAdapter);

        // A click turns the row position back into a page index through onChannelClicked.
        channelAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onChannelClicked(even, baseQuickAdapter, view, position);
        });

        /// 添加页面改变的监听
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            // Each setupChannelRecycler call adds its own listener to viewPager, so one page
            // change updates every row set up so far; repeated setup keeps adding listeners.
            @Override
            public void onPageSelected(int position) {
                viewPager.postDelayed(() -> {
                    // 当前选中的位置
                    if (even && position % 2 == 0 || !even && position % 2 != 0) {
                        // Example: page 5 in the odd row gives pos 2. The header count is added
                        // because a padding header shifts adapter positions by one.
                        int pos = position / 2;
                        channelAdapter.setSelectedIndex(pos);

                        // 判断当前位置是否完全显示，如果没有完全显示就滚动到当前位置（保持可见性）
                        if (onScrollToPositionListener != null && !isItemCompletelyVisible(rv, pos + channelAdapter.getHeaderLayoutCount())) {
                            onScrollToPositionListener.onScrollToPosition(pos);

                        }
                    } else {

                        // The row of the other parity clears its highlight.
                        channelAdapter.setSelectedIndex(-1);
                    }

                }, 10);


            }
        });

    }

    /**
     * onOddLayoutChanged does the same with the odd fields, and both pass the even row first to
     * padShorterList.
     */
    public final void onEvenLayoutChanged(RecyclerView evenChannelRV, RecyclerView oddChannelRV, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = getAllItemsWidth(evenItemWidths, evenChannelRV);
        if (width != 0) {
            evenItemsWidth = width;
            padShorterList(evenChannelRV, oddChannelRV);
        }
    }

    public final void onOddLayoutChanged(RecyclerView oddChannelRV, RecyclerView evenChannelRV, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = getAllItemsWidth(oddItemWidths, oddChannelRV);
        if (width != 0) {
            oddItemsWidth = width;
            padShorterList(evenChannelRV, oddChannelRV);
        }
    }

    public final void onChannelClicked(boolean even, BaseQuickAdapter baseQuickAdapter, View view, int position) {


        // Maps a row position back to a page: position 2 opens page 4 from the even row and page 5
        // from the odd row.
        viewPager.setCurrentItem(even ? position * 2 : (position * 2 + 1), true);

    }

    @SuppressLint("NotifyDataSetChanged")
    public final void padShorterList(final RecyclerView evenChannelRV, final RecyclerView oddChannelRV) {
        if (evenItemsWidth == 0 || oddItemsWidth == 0) {
            return;
        }
        // The shorter row gets a blank header at its start, 1 pixel tall and as wide as the
        // difference, so both rows span the same total width. With even 900 and odd 700, the odd
        // row gets a 200-pixel header.
        if (evenItemsWidth > oddItemsWidth) {
            //奇数行增加
            final ChannelAdapter channelAdapter = (ChannelAdapter) oddChannelRV.getAdapter();
            if (channelAdapter == null) {
                return;
            }

            // A row that already has a header keeps it, so later width changes neither resize it
            // nor add a second spacer.
            if (channelAdapter.hasHeaderLayout()) {
                return;
            }

            final View view = new View(hostContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(evenItemsWidth - oddItemsWidth, 1);
            view.setLayoutParams(layoutParams);
            channelAdapter.addHeaderView(view, 0, RecyclerView.HORIZONTAL);

        } else if (evenItemsWidth < oddItemsWidth) {
            //偶数行增加
            final ChannelAdapter channelAdapter = (ChannelAdapter) evenChannelRV.getAdapter();
            if (channelAdapter == null) {
                return;
            }

            if (channelAdapter.hasHeaderLayout()) {
                return;
            }

            final View view = new View(hostContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oddItemsWidth - evenItemsWidth, 1);
            view.setLayoutParams(layoutParams);
            channelAdapter.addHeaderView(view, 0, RecyclerView.HORIZONTAL);
        }

    }

    public final void syncOddRecycler(RecyclerView evenChannelRV, RecyclerView.OnScrollListener[] scrollListeners, RecyclerView oddChannelRV) {
        // The odd row is the source here. Listeners come off both rows so the corrective scrollBy
        // in alignScrollOffsets is not copied back, and they go back on afterwards.
        evenChannelRV.removeOnScrollListener(scrollListeners[0]);
        oddChannelRV.removeOnScrollListener(scrollListeners[1]);

        alignScrollOffsets(oddChannelRV, evenChannelRV, oddItemWidths, evenItemWidths);

        evenChannelRV.addOnScrollListener(scrollListeners[0]);
        oddChannelRV.addOnScrollListener(scrollListeners[1]);
    }

    public final void syncEvenRecycler(RecyclerView evenChannelRV, RecyclerView.OnScrollListener[] scrollListeners, RecyclerView oddChannelRV) {
        // Same as syncOddRecycler, with the even row as the source.
        evenChannelRV.removeOnScrollListener(scrollListeners[0]);
        oddChannelRV.removeOnScrollListener(scrollListeners[1]);

        alignScrollOffsets(evenChannelRV, oddChannelRV, evenItemWidths, oddItemWidths);

        evenChannelRV.addOnScrollListener(scrollListeners[0]);
        oddChannelRV.addOnScrollListener(scrollListeners[1]);
    }

    /**
     * 判断指定位置的item在父容器中是否完全可见
     *
     * @param recyclerView 父容器
     * @param position     item位置
     * @return true=完全可见，false=部分可见或不可见
     */
    public boolean isItemCompletelyVisible(RecyclerView recyclerView, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        int firstCompletelyVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisible = layoutManager.findLastCompletelyVisibleItemPosition();


        // Strict comparisons: with first 2 and last 5, only 3 and 4 count. An item touching an
        // edge, or any item when none is completely visible and both are -1, is reported as not
        // visible and gets recentered.
        if (position > firstCompletelyVisible && position < lastCompletelyVisible) {
            return true;
        }

        return false;
    }


    public final void scrollOddToPosition(@NonNull RecyclerView oddChannelRV, RecyclerView evenChannelRV, RecyclerView.OnScrollListener[] scrollListeners, int pos) {
        // getItemView also measures an off-screen item, so its width is known before scrolling.
        View targetView = getItemView(oddChannelRV, pos);

        LinearLayoutManager layoutManager = (LinearLayoutManager) oddChannelRV.getLayoutManager();
        if (targetView == null || layoutManager == null) {
            return;
        }
        int totalWidth = oddChannelRV.getWidth();
        int needWidth = targetView.getMeasuredWidth();
        // Offset that centers the item: a 1000-pixel row and a 200-pixel item give 400, so the
        // item spans 400 to 600.
        int dx = (totalWidth - needWidth) / 2;


        // Adapter positions include the padding header, hence the added header count.
        layoutManager.scrollToPositionWithOffset(pos + ((ChannelAdapter) oddChannelRV.getAdapter()).getHeaderLayoutCount(), dx);

        //通过顶部item计算偏移量
        oddChannelRV.postDelayed(() -> {
            // Runs 60 ms later, after this method returns, and aligns the even row to the odd
            // row's new offset.
            syncOddRecycler(evenChannelRV, scrollListeners, oddChannelRV);
        }, 60);
    }

    public final void scrollEvenToPosition(@NonNull RecyclerView evenChannelRV, RecyclerView.OnScrollListener[] scrollListeners, RecyclerView oddChannelRV, int pos) {
        View targetView = getItemView(evenChannelRV, pos);

        LinearLayoutManager layoutManager = (LinearLayoutManager) evenChannelRV.getLayoutManager();
        if (targetView == null || layoutManager == null) {
            return;
        }

        int totalWidth = evenChannelRV.getWidth();
        int needWidth = targetView.getMeasuredWidth();
        int dx = (totalWidth - needWidth) / 2;
        // Same centering as in scrollOddToPosition, with the even row scrolled first and the odd
        // row aligned afterwards.
        layoutManager.scrollToPositionWithOffset(pos + ((ChannelAdapter) evenChannelRV.getAdapter()).getHeaderLayoutCount(), dx);
        //通过顶部item计算偏移量
        evenChannelRV.postDelayed(() -> {
            syncEvenRecycler(evenChannelRV, scrollListeners, oddChannelRV);
        }, 60);
    }

    /**
     * 根据源列表的滚动偏移量，将目标列表与源列表对齐
     *
     * @param sourceRecycler     源
     * @param targetRecyclerView 目标
     * @param sourceItemWidths   源item显示宽度
     * @param targetItemWidths   目标item显示宽度
     */
    public final void alignScrollOffsets(RecyclerView sourceRecycler, RecyclerView targetRecyclerView, List<Integer> sourceItemWidths, List<Integer> targetItemWidths) {
        int topListOffset = computeHorizontalScrollOffset(sourceRecycler, sourceItemWidths);
        int bottomListOffset = computeHorizontalScrollOffset(targetRecyclerView, targetItemWidths);
        // Example: a source offset of 190 and a target offset of 150 scroll the target forward by
        // 40 pixels, so both read 190.
        targetRecyclerView.scrollBy(topListOffset - bottomListOffset, 0);
    }

    /**
     * 根据item的宽度，计算滚动的偏移量
     *
     * @param recyclerView 列表
     * @param itemWidths   item宽度
     * @return 整体滚动的偏移量
     */
    public int computeHorizontalScrollOffset(RecyclerView recyclerView, List<Integer> itemWidths) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }

        // The offset is the sum of the widths of the items before the first completely visible
        // one, minus that view's left edge. Widths 100 and 120 before item 2, with its left at 30,
        // give 220 - 30 = 190.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        //当前item滚动的距离
        View firstView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        // When no view exists for that position, including when no item is completely visible, the
        // offset is 0.
        if (firstView == null) return 0;
        //未显示item的宽度
        int itemsWidth = 0;
        for (int i = 0; i < firstVisibleItemPosition; i++) {
            itemsWidth += itemWidths.get(i);
        }

        return itemsWidth - firstView.getLeft();
    }

    /**
     * 获取所有item的宽度并存入队列和返回item总宽度
     */
    public static int getAllItemsWidth(final List<Integer> itemWidth, final RecyclerView recyclerView) {
        final ChannelAdapter channelAdapter = (ChannelAdapter) recyclerView.getAdapter();
        if (channelAdapter == null) {
            return 0;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return 0;
        }

        // The list is cleared and refilled in data order, so index i holds the width of data item
        // i; the header is not counted.
        itemWidth.clear();
        final int itemCount = channelAdapter.getData().size();
        int totalWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            // Uses the attached view when there is one and otherwise a freshly measured copy, so
            // off-screen items count too.
            View view = getItemView(recyclerView, i);
            if (view == null) {
                continue;
            }

            int width = view.getMeasuredWidth();
            itemWidth.add(width);
            totalWidth += width;

        }

        return totalWidth;
    }

    /**
     * 获取item view
     *
     * @param recyclerView v
     * @param position     位置
     * @return view
     */
    public static View getItemView(RecyclerView recyclerView, int position) {
        final ChannelAdapter channelAdapter = (ChannelAdapter) recyclerView.getAdapter();
        if (channelAdapter == null) {
            return null;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }

        // position is a data index. An out-of-range value returns null, and adding the header
        // count turns it into an adapter position.
        if (position < 0 || position >= channelAdapter.getData().size()) {
            return null;
        }
        final int adapterPosition = position + channelAdapter.getHeaderLayoutCount();
        View view = layoutManager.findViewByPosition(adapterPosition);
        if (view != null) {
            return view;
        }
        // When the item is not attached, a new holder is created and bound outside the
        // RecyclerView, and its ll_container view is measured on its own. That view is never added
        // to the list and is used only for its measured size.
        BaseViewHolder holder = channelAdapter.onCreateViewHolder(recyclerView, channelAdapter.getItemViewType(adapterPosition));
        channelAdapter.onBindViewHolder(holder, adapterPosition);
        View itemView = holder.getView(R.id.ll_container);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
        }
        int widthSpec;
        int width;
        // WRAP_CONTENT measures without a bound, MATCH_PARENT takes the row width minus the
        // margins, and a fixed width is used as is; the height is always unbounded.
        if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.UNSPECIFIED;
            width = 0;
        } else if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = View.MeasureSpec.EXACTLY;
            width = recyclerView.getWidth() - lp.leftMargin - lp.rightMargin;
        } else {
            widthSpec = View.MeasureSpec.EXACTLY;
            width = lp.width;
        }
        itemView.measure(View.MeasureSpec.makeMeasureSpec(width, widthSpec), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return itemView;
    }

    /**
     * Shows the item at selectedIndex in bold with the selected color and all others with the
     * normal color. Both colors are 0 until setTextColors is called.
     */
    public static class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

        public int selectedIndex;
        public int selectedTextColor;
        public int normalTextColor;

        public ChannelAdapter(int selectedIndex) {
            super(R.layout.item_channel);
            this.selectedIndex = selectedIndex;

        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, ChannelBean channelBean) {

            // indexOf returns the first equal element, so the position comes from the data list
            // rather than the holder; a selectedIndex of -1 highlights nothing.
            int position = getData().indexOf(channelBean);
            String text = channelBean.getName();
            TextView textView = baseViewHolder.getView(R.id.channelName);

            if (selectedIndex == position) {
                textView.setTextColor(selectedTextColor);
                SpannableString spanText = new SpannableString(text);
                spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spanText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textView.setText(spanText);
            } else {
                textView.setTextColor(normalTextColor);
                textView.setText(text);
            }
        }

        public void setTextColors(int selectedTextColor, int normalTextColor) {
            this.selectedTextColor = selectedTextColor;
            this.normalTextColor = normalTextColor;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setSelectedIndex(int selectedIndex) {

            this.selectedIndex = selectedIndex;
            // Rebinds every item, so both the old and the new highlight are redrawn.
            notifyDataSetChanged();
        }
    }

    /**
     * Receives a data position, not counting the header, that the row should scroll into view.
     */
    public interface OnScrollToPositionListener {

        void onScrollToPosition(int pos);
    }
}
