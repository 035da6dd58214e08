/*
 * Shows a fragment's channel pager with a horizontal two-row strip of channel tabs in the title
 * bar, a trailing "more" entry, and a side button that posts a channel-switch event. Whenever the
 * inherited channel list is set, setupChannelList rebuilds the strip's data from the channels plus
 * the extra entry, so strip positions match pager pages. Tab taps move the pager, and pager page
 * changes move the strip's highlight and center it with a slower custom scroller. Rename events
 * and AqShowSwitchChannelEvent update the shared channel beans, the inherited titles and the strip
 * in place. The side button is created on the first such event and is shown only while the current
 * page's channel has index 0.
 */
package com.dravator.basic.main.fragment;

import app.util.ClickUtils;
import com.dravator.xinhuasdk.utils.DeviceUtils;
import app.config.AppConfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AqShowSwitchChannelEvent;
import com.dravator.basic.dao.model.events.AqSwitchChannelEvent;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainAQFragment")
public class MainAQFragment extends MainFragment {
    /**
     * Read once when the fragment is constructed, so a change in the festive-mode flag is picked
     * up only by a new fragment instance.
     */
    public final boolean useDarkTheme = AppThemeInstance.getInstance().isFestiveMode();

    /**
     * Created once, by the first setupChannelList call; later calls only swap its data. Stays null
     * until then, and the pager listener checks for that.
     */
    public ChannelAdapter channelAdapter;
    /**
     * Built lazily by handleShowSwitchChannelBtn and stays null if the root layout was not found,
     * so every use checks it.
     */
    public TextView backToMainView;


    /**
     * Binds each channel either as a text label or as a logo image, and bolds and colours the tab
     * whose position equals selectedIndex.
     */
    public static class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolderKt> {

        public int unselectedColor;
        public int selectedColor;
        /**
         * Adapter position of the highlighted tab. It is seeded from the page index at creation
         * and then driven by pager selections.
         */
        public int selectedIndex;

        public ChannelAdapter(int selectedIndex) {
            super(R.layout.item_channel_aq);
            this.selectedIndex = selectedIndex;
        }

        @Override
        public void convert(BaseViewHolderKt helper, ChannelBean item) {
            TextView channelName = helper.getView(R.id.channelName);
            ImageView logoIv = helper.getView(R.id.iv_logo);

            // Selection is decided by the item's position in the adapter data, not by any field of
            // the bean.
            int position = getItemPosition(item);

            String name = item.getName();
            String logoAlias = item.getAlias();
            String description = item.getDescription();

            boolean isSelected = selectedIndex == position;

            channelName.getPaint().setFakeBoldText(isSelected);
            channelName.setText(name);
            channelName.setTextColor(isSelected ? selectedColor : unselectedColor);

            // An entry is drawn as a logo when either its alias or its description starts with
            // "showlogo". All other entries fall back to plain text.
            boolean isShowChannel = (!TextUtils.isEmpty(logoAlias) && logoAlias.startsWith("showlogo")) || (!TextUtils.isEmpty(description) && description.startsWith("showlogo"));
            if (isShowChannel) {
                // The synthetic "more" entry always uses a bundled icon. Clearing Glide first
                // stops a pending load, left over from a recycled holder, from later replacing the
                // icon.
                if (TextUtils.equals("showlogoaq_more_channel", logoAlias)) {
                    channelName.setVisibility(View.GONE);
                    logoIv.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).clear(logoIv);
                    logoIv.setImageDrawable(null);
                    logoIv.setImageResource(R.drawable.icon_more_channel);
                } else {
                    // On failure the listener restores the text label. On success it hides the
                    // label and sets the drawable itself before Glide's own target runs.
                    Glide.with(getContext())
                            .asDrawable()
                            .load(item.getThumb())
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    channelName.setVisibility(View.VISIBLE);
                                    logoIv.setVisibility(View.GONE);
                                    logoIv.setImageResource(0);
                                    logoIv.setImageDrawable(null);
                                    // Returning false lets Glide carry on to the image view
                                    // target, which is bound to this holder's logo view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    channelName.setVisibility(View.GONE);
                                    logoIv.setVisibility(View.VISIBLE);
                                    logoIv.setImageResource(0);
                                    logoIv.setImageDrawable(resource);
                                    return false;
                                }
                            }).into(logoIv);


                }
            } else {
                // A text-only row still clears any Glide request on the recycled image view, so a
                // late thumbnail cannot show up over the label.
                Glide.with(getContext()).clear(logoIv);
                channelName.setVisibility(View.VISIBLE);
                logoIv.setVisibility(View.GONE);
                logoIv.setImageDrawable(null);
                logoIv.setImageResource(0);
            }
        }

        /**
         * Must be called before binding; both colours default to 0, which is transparent.
         */
        public void setTextColors(int selectedColor, int unselectedColor) {
            this.selectedColor = selectedColor;
            this.unselectedColor = unselectedColor;
        }

        /**
         * Rebinds only the old and the new rows. If both indexes are equal, the same row is just
         * notified twice.
         */
        public void setSelectedIndex(int selectedIndex) {
            int lastSelectedIndex = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChanged(lastSelectedIndex);
            notifyItemChanged(this.selectedIndex);
        }
    }

    /**
     * Static and independent of fragment state. A fast double tap is dropped; otherwise an
     * AqSwitchChannelEvent is posted for other subscribers to act on.
     */
    public static void onBackToMainClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        EventBus.getDefault().post(new AqSwitchChannelEvent());
    }

    /**
     * Renames the first channel whose index is 0, in both the inherited titles and the bean. It
     * then finds the strip entry with index 0 and rebinds it. Nothing happens when the channel
     * result list is null or empty.
     */
    public void updateCurrentChannelName(String currentChannelName) {
        List<ChannelBean> data = channelListResult.getList();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean channel = channels.get(i);
                if (channel.getIndex() == 0) {
                    // The bean is renamed only when a matching title slot exists, but the loop
                    // stops at the first index-0 channel either way.
                    if (titles != null && titles.size() > i) {
                        titles.set(i, currentChannelName);
                        channel.setName(currentChannelName);
                    }
                    break;
                }
            }
            // Writes back the same list object it read. The renames were made on the shared
            // channel beans, not on this list.
            channelListResult.setList(data);
            RecyclerView recyclerView = titleBar.findViewById(R.id.evenChannelRV);
            RecyclerView.Adapter adapter1 = recyclerView.getAdapter();
            if (adapter1 != null && adapter1 instanceof ChannelAdapter) {
                ChannelAdapter subListChanelAdapter = (ChannelAdapter) adapter1;
                // The strip holds the same bean objects as channels, because setupChannelList
                // copies the references. The rename is therefore usually already there, and
                // notifyItemChanged is what makes the row redraw.
                for (int i = 0; i < subListChanelAdapter.getItemCount(); i++) {
                    ChannelBean channel = subListChanelAdapter.getItem(i);
                    if (channel.getIndex() == 0) {
                        channel.setName(currentChannelName);
                        subListChanelAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Hides the single middle title and shows the channel strip. The strip is set up only once;
     * later calls just replace its data.
     */
    public final void setupChannelList() {
        titleBar.tvNavTopMiddle.setVisibility(View.GONE);
        RecyclerView channelRv = titleBar.findViewById(R.id.evenChannelRV);
        channelRv.setVisibility(View.VISIBLE);
        if (channelAdapter == null) {
            // With horizontal orientation the span count is the number of rows. Positions 0 and 1
            // fill the first column, 2 and 3 the second, and so on.
            channelRv.setLayoutManager(new GridLayoutManager(hostContext, 2, RecyclerView.HORIZONTAL, false));

            channelAdapter = new ChannelAdapter(currentPageIndex);
            channelAdapter.setHasStableIds(true);
            channelAdapter.setTextColors(
                    ContextCompat.getColor(hostContext, R.color.black),
                    ContextCompat.getColor(hostContext, R.color.gray_p0)
            );
            channelAdapter.setOnItemClickListener((adapter, view, position) -> {
                onChannelItemClick(adapter, view, position);
            });
            channelRv.setAdapter(channelAdapter);
        }

        // Trailing entry that opens the channel editor
        ChannelBean moreChannel = new ChannelBean();
        // Index -1 keeps this entry out of the index-0 searches used for renaming and for the side
        // button.
        moreChannel.setIndex(-1);
        moreChannel.setAlias("showlogoaq_more_channel");
        moreChannel.setId("showlogoaq_more_channel");

        ArrayList<ChannelBean> data = new ArrayList<>();
        data.addAll(channels);
        data.add(moreChannel);
        // Channels come first in the same order, so strip position i is pager page i. Only the
        // "more" entry sits beyond the pager's range.
        channelAdapter.setNewData(data);
    }

    public final void onChannelItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ChannelBean item = (ChannelBean) adapter.getItem(position);
        // The alias check comes first because the "more" entry has no pager page. Any other tap
        // uses its strip position directly as the page number.
        if (item != null && TextUtils.equals("showlogoaq_more_channel", item.getAlias())) {
            onAddChannelClick();
        } else {
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void updateChannelName(ChannelBean child) {
        if (child == null) {
            return;
        }
        List<ChannelBean> data = channelListResult.getList();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelBean channel = channels.get(i);
                // In this loop the break sits inside the title check. A match with no title slot
                // therefore lets the search go on to later channels.
                if (StringUtils.equals(channel.getId(), child.getPid()) || StringUtils.equals(channel.getId(), child.getId())) {
                    if (titles != null && titles.size() > i) {
                        titles.set(i, child.getName());
                        channel.setName(child.getName());
                        break;
                    }
                }
            }
            channelListResult.setList(data);
            RecyclerView recyclerView = titleBar.findViewById(R.id.evenChannelRV);
            RecyclerView.Adapter adapter1 = recyclerView.getAdapter();
            if (adapter1 != null && adapter1 instanceof ChannelAdapter) {
                ChannelAdapter subListChanelAdapter = (ChannelAdapter) adapter1;
                for (int i = 0; i < subListChanelAdapter.getItemCount(); i++) {
                    ChannelBean channel = subListChanelAdapter.getItem(i);
                    if (StringUtils.equals(channel.getId(), child.getPid()) || StringUtils.equals(channel.getId(), child.getId())) {
                        channel.setName(child.getName());
                        subListChanelAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPageChanged(int position) {
        if (AppConfig.isAnqing() && backToMainView != null) {
            if (position >= 0 && position < channels.size()) {
                backToMainView.setVisibility(channels.get(position).getIndex() == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowSwitchChannelBtn(AqShowSwitchChannelEvent event) {
        if (event == null) {
            return;
        }
        if (footIndex != 0) {
            return;
        }
        // The first event builds and attaches the button with a fixed label. Only later events set
        // the label from the event: the fixed suffix for a local event, otherwise the event's
        // local name.
        if (backToMainView == null) {
            if (rootView.findViewById(R.id.main_fragment_root) != null) {
                backToMainView = new TextView(hostContext);
                backToMainView.setBackground(ContextCompat.getDrawable(hostContext, R.drawable.icon_aq_switch_channel));
                backToMainView.setText("返回主端");
                backToMainView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // Together with the 28 dp width, this keeps the label a narrow column, so its
                // characters stack vertically.
                backToMainView.setEms(1);
                backToMainView.setTextColor(Color.WHITE);
                backToMainView.getPaint().setFakeBoldText(true);
                backToMainView.setGravity(Gravity.CENTER);
                backToMainView.setPadding((int) DeviceUtils.dpToPxGlobal(6), (int) DeviceUtils.dpToPxGlobal(26), (int) DeviceUtils.dpToPxGlobal(6), (int) DeviceUtils.dpToPxGlobal(26));

                RelativeLayout.LayoutParams backToMainLayoutParams = new RelativeLayout.LayoutParams((int) DeviceUtils.dpToPxGlobal(28), ViewGroup.LayoutParams.WRAP_CONTENT);
                // -1 is RelativeLayout.TRUE. The button is pinned to the end and bottom edges of
                // the root.
                backToMainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                backToMainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                // The button's bottom edge sits a little below mid-screen. For example, with a
                // 2000 px screen and dpToPxGlobal(20) giving 60, the margin is 1000 - 60 = 940 px.
                backToMainLayoutParams.bottomMargin = DeviceUtils.getScreenHeight(hostContext) / 2 - (int) DeviceUtils.dpToPxGlobal(20);
                ((RelativeLayout) rootView.findViewById(R.id.main_fragment_root)).addView(backToMainView, backToMainLayoutParams);
                backToMainView.setOnClickListener(v -> onBackToMainClick(v));
            }
        } else {
            backToMainView.setText(String.format("返回%s", event.isLocal() ? "主端" : event.getLocalName()));
        }
        // Runs whether or not the button could be created.
        updateCurrentChannelName(event.getCurrentName());
    }

    @Override
    public void bindTitleBar() {
        super.bindTitleBar();

        View viewGroup = titleBar.findViewById(R.id.ll_double_channel);
        viewGroup.setVisibility(View.VISIBLE);
        if (useDarkTheme) {
            titleBar.ivSearchBox.setImageResource(R.mipmap.ic_yiwu_search_white);
            titleBar.searchNavTopMiddle.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        } else {
            View bottomLine = new View(hostContext);
            bottomLine.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.theme_small_bg_color));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, SizeUtils.dp2px(0.5F));
            // constraint to the parent (0 is the parent id)
            params.bottomToBottom = 0;
            bottomLine.setLayoutParams(params);
            titleBar.addView(bottomLine);

            GradientDrawable searchBgDrawable = new GradientDrawable();
            searchBgDrawable.setStroke(SizeUtils.dp2px(0.5F), ContextCompat.getColor(hostContext, R.color.black_p10));
            // A colour of 0 makes the fill transparent, so only the half-dp stroke outlines the
            // rounded box.
            searchBgDrawable.setColor(0);
            searchBgDrawable.setCornerRadius(SizeUtils.dp2px(36.0F));
            titleBar.llyNavTopMiddle.setBackground(searchBgDrawable);
        }
    }

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        // Keeps the strip in step with swipes as well as taps. Before the adapter exists, page
        // changes are ignored here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (channelAdapter != null) {
                    channelAdapter.setSelectedIndex(i);
                    RecyclerView titleChannels = titleBar.findViewById(R.id.evenChannelRV);
                    smoothCenterToPosition(titleChannels, i);
                }
            }
        });
    }

    /**
     * Does nothing if the RecyclerView has no layout manager yet.
     */
    public void smoothCenterToPosition(RecyclerView rv, int position) {
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(rv.getContext());
        smoothScroller.setTargetPosition(position);

        if (rv.getLayoutManager() != null) {
            rv.getLayoutManager().startSmoothScroll(smoothScroller);
        }
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Scrolls by the distance between the box centre and the view centre. For example, a
            // box of 0–1000 and a view of 100–300 gives 500 - 200 = 300 px, which brings the view
            // to the centre.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel. At 480 dpi this is about 0.21 ms, so a 300 px scroll
            // takes roughly 63 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }

    @Override
    public void setChannels(List<ChannelBean> channels) {
        super.setChannels(channels);
        setupChannelList();
    }
}
