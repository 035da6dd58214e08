/*
 * Binds a paged channel header. bindData styles the root as a card for list style 2, then chunks
 * the channel list into pages of items per line times lines per page. The pages go to a new
 * ChannelPagerAdapter4 on a ViewPager2, which gets config-driven padding and a circle indicator
 * when there is more than one page. The line count comes from feature config, except for channels
 * with the specific aliases checked in getChannelList, which use three lines. The card margin is
 * cached in a field across binds.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.ChannelPagerAdapter4;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import app.util2.MagicIndicatorBinder;

import app.util.DeviceUtils2;

public class MiddleNavHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card side margin in pixels, loaded lazily by setCardList; zero means not yet read.
     */
    private int horizontalMargin;

    public MiddleNavHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * The alias override applies only when the adapter holds a current channel bean with a
     * non-empty alias.
     */
    private List<List<ChannelBean>> getChannelList(List<ChannelBean> channelBeanList) {
        int lineNum = AppFeatureConfig.getCenterNavLineNum();
        if(getAdapter().getChannelBean()!=null){
            String alias = getAdapter().getChannelBean().getAlias();
            if(!TextUtils.isEmpty(alias) && (TextUtils.equals(alias,"rwyw2023") || alias.startsWith("yw_zdh"))){
                //特定别名的栏目每页显示3行
                lineNum = 3;
            }
        }
        List<List<ChannelBean>> list = new ArrayList<>();
        List<ChannelBean> item = new ArrayList<>();
        // A new page starts at each multiple of items per line times lineNum. Example: 5 items per
        // line and a matching alias (3 lines) give 15 per page, so 32 channels become pages of 15,
        // 15 and 2.
        for (int i = 0; i < channelBeanList.size(); i++) {
            ChannelBean itemB = channelBeanList.get(i);
            if (i % (AppFeatureConfig.getCenterNavLineItemNum() * lineNum) == 0) {
                item = new ArrayList<>();
                list.add(item);
            }
            item.add(itemB);
        }
        return list;
    }

    /**
     * Only list style 2 gets the card background and side margins; a layout without the root view
     * returns early, and the cast requires margin-capable layout params.
     */
    private void setCardList(XYBaseViewHolder holder) {
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        if (listStyle == 2) {
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root == null) return;
            rl_item_root.setBackgroundResource(R.drawable.shape_news_list_card);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            if (this.horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.rightMargin = horizontalMargin;
            rl_item_root.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        setCardList(holder);
        // Unchecked cast; the list goes to getChannelList without a null check.
        List<ChannelBean> list = (List<ChannelBean>) itemData.getItemData();
        ViewPager2 viewPager2 = holder.findViewById(R.id.viewPager2_channel);

        // Keeps up to five neighbouring pages on each side built, so nearby swipes do not rebuild
        // them.
        viewPager2.setOffscreenPageLimit(5);
        // The first child of ViewPager2 is its internal RecyclerView; nested scrolling is disabled
        // on it so the pages stay out of the enclosing list's nested scroll.
        View recyclerView = viewPager2.getChildAt(0);
        recyclerView.setNestedScrollingEnabled(false);

        MagicIndicator magicIndicator = holder.findViewById(R.id.indicator);
        //构造显示数据
        List<List<ChannelBean>> array = getChannelList(list);
        // A new adapter is set on every bind, so pages always reflect the current list.
        viewPager2.setAdapter(new ChannelPagerAdapter4(array));
        if (AppConfig.isNavTopPadding()) {
            viewPager2.setPadding(0, (int) DeviceUtils2.dpToPx(holder.getContext(), 5), 0, 0);
        }
        // When both flags are on, this later call wins: 5 dp top padding and a bottom padding of
        // 10 raw pixels, which is not converted from dp.
        if(AppConfig.isNavExtraPadding()){
            viewPager2.setPadding(0, (int) DeviceUtils2.dpToPx(holder.getContext(), 5), 0, 10);
        }
        viewPager2.setVisibility(View.VISIBLE);
        // With a single page the indicator is hidden explicitly, because a recycled item view may
        // still show it from an earlier bind.
        if (array.size() > 1) {
            magicIndicator.setVisibility(View.VISIBLE);
            CircleNavigator circleNavigator = new CircleNavigator(holder.getContext());
            circleNavigator.setCircleCount(array.size());
            circleNavigator.setRadius((int) DeviceUtils2.dpToPx(holder.getContext(), 2));
            circleNavigator.setCircleColor(AppThemeInstance.getInstance().getThemeColor());
            circleNavigator.setUnSelectColor(Color.parseColor("#ffdedede"));
            magicIndicator.setNavigator(circleNavigator);
            MagicIndicatorBinder.bind(magicIndicator, viewPager2);
        } else {
            magicIndicator.setVisibility(View.GONE);
        }
    }
}
