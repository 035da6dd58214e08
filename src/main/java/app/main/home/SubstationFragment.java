/*
 * Builds a sub-site home page with a header image, a search button and tabs whose pages come from
 * SubstationPagerAdapter. The channel list comes from the KEY_DATA argument or, when that is
 * absent, from a channel JSON selected by channelCode. For a fetched list, each channel's
 * second-level list is then requested by alias and attached to that channel. Sub-channel lists are
 * flattened into allSubChannels for the search screen. initWidget creates the pager adapter, so
 * setupTabs and the fetch reply depend on it having run first.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentSubstationBinding;

import java.util.ArrayList;
import java.util.List;

import api.ChannelApi;

import app.config.ChannelUtil;
import app.config.RxLifecycleUtils;

import app.home.SubstationPagerAdapter;

import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import app.util.ImageLoader;
import com.dravator.basic.common.widget.EmptyLayout;

/**
 * <p>Description  : 分站首页.</p>
 */
@Route(path = "/main/SubstationFragment")
public class SubstationFragment extends BaseTitleFragment<FragmentSubstationBinding> {

    public SubstationPagerAdapter pagerAdapter;
    /**
     * Theme colour read in initWidget and used for the tab indicator.
     */
    public int themeColor;

    /**
     * Read from the arguments in initBundle: channelCode selects the remote channel JSON,
     * needBackButton shows the back icon, and imageUrl is the header image.
     */
    public String channelCode;
    public boolean needBackButton;
    public String imageUrl;

    //分站下栏目字段
    public List<ChannelBean> channelList;
    //全部栏目集合
    public ArrayList<ChannelBean> allSubChannels = new ArrayList<>();

    public static SubstationFragment newInstance(Intent intent) {
        // Copies every extra of the launching intent into the arguments, so initBundle reads the
        // same keys the activity received.
        SubstationFragment fragment = new SubstationFragment();
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    /**
     * 通过频道code加载下一级栏目
     *
     * @param tempCode 频道编码
     */
    public void loadSubChannels(String tempCode) {
        // The reply is attached to the first channel whose alias equals tempCode. A null result, a
        // null channelList or no matching alias drops it. Each reply arrives on its own, so
        // channels get their sub-channels in whatever order the replies return.
        ChannelListParams params = new ChannelListParams();
        params.setCode(tempCode);
        ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onChannelListLoaded(ChannelListResult channelListResult) {
                if (channelListResult != null) {
                    if (channelList != null) {
                        for (ChannelBean channel : channelList) {
                            if (TextUtils.equals(channel.getAlias(), tempCode)) {
                                channel.setSubChannelList(channelListResult.getList());
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Flattens every second-level list already attached to channelList into allSubChannels for the
     * search screen. Entries are appended and never cleared, so a second call adds duplicates; the
     * search click clears the collection before calling this.
     */
    public final void collectSubChannels() {
        for (ChannelBean channelBean : channelList) {
            List<ChannelBean> subChannelList = channelBean.getSubChannelList();
            if (subChannelList != null) {
                allSubChannels.addAll(subChannelList);
            }
        }
    }

    public final void setupTabs(List<ChannelBean> initialData) {
        if (initialData != null) {
            // More than three tabs turns off equal spacing so tabs are sized to their text; for
            // example 4 channels get unequal widths, while 3 or fewer keep equal ones.
            if (initialData.size() > 3) {
                viewBinding.slidingTab.setTabSpaceEqual(false);
            }
            pagerAdapter.setData(initialData);
            // The tab strip is notified after the adapter gets the data so it rebuilds its titles
            // from the new pages.
            viewBinding.slidingTab.notifyDataSetChanged();
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channelCode = bundle.getString("channelCode");
            needBackButton = bundle.getBoolean("needBackBtn", false);
            imageUrl = bundle.getString("photo_detail_imgsrc");
            channelList = bundle.getParcelableArrayList("KEY_DATA");
            if (channelList != null) {
                // Only sub-channels already attached to a passed list can be collected here; a
                // fetched list gets its sub-channels collected later, by the search click.
                collectSubChannels();
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The empty layout starts hidden and only a failed fetch shows NETWORK_ERROR.
        viewBinding.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        if (channelList != null) {
            // A passed list builds the tabs directly and skips both the fetch and the per-channel
            // sub-channel requests.
            setupTabs(channelList);
        } else {
            RetrofitManager.getInstance()
                    .create(ChannelApi.class)
                    .getChannelJson(String.format("https://portal.example/json/channel/%s.channeljson", channelCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(context))
                    .subscribe(new Observer<ChannelListResult>() {
                        @Override
                        public void onNext(ChannelListResult channelListResult) {
                            viewBinding.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            if (channelListResult != null) {
                                channelList = channelListResult.getList();
                                if (channelList != null) {
                                    setupTabs(channelList);
                                    // 加载各栏目的子栏目
                                    for (ChannelBean channelBean : channelList) {
                                        // One sub-channel request per channel alias, issued only
                                        // for a fetched list.
                                        loadSubChannels(channelBean.getAlias());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            viewBinding.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }
                    });
        }
    }

    private void onBackClick(View v) {
        // Wired only when needBackButton is true; it closes the host activity.
        getActivity().finish();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        viewBinding.ivSearch.setOnClickListener(view -> {
            // Covers a list fetched at runtime, whose sub-channels attach only after initBundle
            // ran. The collection is rebuilt on every click so later replies are included.
            if (channelList != null) {
                allSubChannels.clear();
                collectSubChannels();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("KEY_DATA", allSubChannels);
            RouteNavigator.openRouteWithBundle("/main/GovernmentServiceSearchActivity", bundle);
        });
        // Header image loaded from the photo_detail_imgsrc argument.
        ImageLoader.with(context)
                .placeholder(R.drawable.vc_default_image_4_3)
                .load(imageUrl)
                .into(viewBinding.ivMainColumnBg);
        titleBar.setVisibility(View.GONE);

        // The child fragment manager ties the page fragments to this fragment.
        pagerAdapter = new SubstationPagerAdapter(getChildFragmentManager());
        viewBinding.viewPager.setAdapter(pagerAdapter);

        viewBinding.slidingTab.setViewPager(viewBinding.viewPager);
        viewBinding.slidingTab.setIndicatorColor(themeColor);
        // flycoTabLayout draws the indicator in one colour: no end colour (#FFF2F4F8) to set.

        if (needBackButton) {
            viewBinding.ivBack.setVisibility(View.VISIBLE);
            viewBinding.ivBack.setOnClickListener(this::onBackClick);
            // The cast requires ivBack to sit in a RelativeLayout. Its top margin equals the
            // status bar height so the icon sits below the status bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBinding.ivBack.getLayoutParams();
            // 状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            layoutParams.topMargin = statusBarHeight;
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            viewBinding.ivBack.setVisibility(View.INVISIBLE);
        }
    }

}
