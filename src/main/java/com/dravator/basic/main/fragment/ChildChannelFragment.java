/*
 * Shows one channel's child channels as swipeable pages under a MagicIndicator title strip.
 * initViews binds views, reads the parent channel from the "channel" argument and sets an empty
 * pager adapter. It then builds the navigator and requests the children by the parent's id. When a
 * non-empty list arrives, setupTabChannels replaces channels, the page fragments and the adapter's
 * list together, then refreshes pager and navigator so titles and pages stay index-aligned. A
 * missing channel or an empty answer sets error type 9 on the EmptyLayout instead.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.ChannelUtil;
import app.news.adapter.ListFragmentPagerAdapter;
import app.util2.ChannelFragmentFactory;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.IBaseView;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel shown as tabs of its child channels: the child list is loaded by the channel's id, and
 * each child gets its own page under a title strip.
 */
public class ChildChannelFragment extends BasePresenterFragment<BasePresenter> implements IBaseView<BasePresenter> {

    /**
     * Read from the arguments in initViews. It is null when there are no arguments or no "channel"
     * entry, and then loading stops.
     */
    public ChannelBean mChannel;
    /**
     * channels, fragmentList and the adapter's fragments hold the same order, so index i is both
     * tab i and page i.
     */
    public final List<ChannelBean> channels = new ArrayList<>();
    public final List<Fragment> fragmentList = new ArrayList<>();
    public ViewGroup contentLayout;
    public RelativeLayout indicatorContainer;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    public CommonNavigator navigator;
    public ListFragmentPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_channel;
    }

    public void bindViews(View view) {
        contentLayout = view.findViewById(R.id.ll_content);
        indicatorContainer = view.findViewById(R.id.rl_indicator);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
    }

    @Override
    public void initViews() {
        // Views must be bound before the adapter and navigator below use viewPager and
        // magicIndicator.
        bindViews(rootView);
        Bundle args = getArguments();
        mChannel = args == null ? null : args.getParcelable("channel");
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new ListFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initNavigator();
        loadChildChannels();
    }

    public void initNavigator() {
        navigator = new CommonNavigator(hostContext);
        navigator.setAdapter(createNavigatorAdapter());
        magicIndicator.setNavigator(navigator);
        // ViewPagerHelper.bind forwards pager scroll and selection to the indicator, so the strip
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads channels live, so the count stays zero until setupTabChannels fills the
                // list and notifies navigator.
                return channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                titleView.setText(channels.get(index).getName());
                titleView.setNormalColor(getResources().getColor(R.color.color_80));
                titleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                // Tapping a title jumps straight to its page with no smooth scroll. Each title
                // view captures its own index.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed-width line: 16 dp wide and 3 dp tall with 2 dp
                // corners, converted to pixels by SizeUtils.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(SizeUtils.dp2px(16));
                indicator.setLineHeight(SizeUtils.dp2px(3));
                indicator.setRoundRadius(SizeUtils.dp2px(2));
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }
        };
    }

    /** Loads the children of this channel; an empty answer leaves the empty page showing. */
    public void loadChildChannels() {
        if (mChannel == null) {
            emptyLayout.setErrorType(9);
            return;
        }
        ChannelListParams params = new ChannelListParams();
        // Children are requested by parent id: a channel whose id is 5 asks for the list with pid
        // 5.
        params.setPid(mChannel.getId());
        ChannelUtil.loadChannelList(hostContext, params, result -> {
            // A null result, a null list and an empty list are all treated alike, falling back to
            // the same error type as a missing channel.
            if (result == null || result.getList() == null || result.getList().isEmpty()) {
                emptyLayout.setErrorType(9);
                return;
            }
            setupTabChannels(result.getList());
        });
    }

    public void setupTabChannels(List<ChannelBean> list) {
        // loadChildChannels calls this with a non-empty list. The empty page is hidden before the
        // tabs are filled.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        channels.clear();
        channels.addAll(list);
        fragmentList.clear();
        for (ChannelBean bean : channels) {
            // One page per channel, made by ChannelFragmentFactory in the same order as channels.
            fragmentList.add(ChannelFragmentFactory.create(hostContext, bean));
        }
        pagerAdapter.fragments.clear();
        pagerAdapter.fragments.addAll(fragmentList);
        // The pager is notified before the navigator. Both read lists already replaced above, so
        // titles and pages agree on count.
        pagerAdapter.notifyDataSetChanged();
        if (navigator != null) {
            navigator.notifyDataSetChanged();
        }
    }

    public void setCurrentPosition(int position) {
        // Positions outside 0..channels.size()-1 are ignored, as is any call before views are
        // bound. With three channels, 3 or -1 does nothing.
        if (viewPager != null && position >= 0 && position < channels.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
    }
}
