/*
 * Binds a header row of community channels as a swipeable pager. bindData styles the root as a
 * card when the theme asks for it, then splits the channel list into pages. Page size is the
 * feature config's items per line times lines per page. The pages go to a CommunityChannelAdapter2
 * on the ViewPager2, and when there is more than one page a circle indicator is bound to the
 * pager. The card margin is read once and kept in a field across binds.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.indicator.CircleNavigator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.community.CommunityChannelBean;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;

import app.news.adapter.ChannelHeaderAdapter;
import app.news.adapter.CommunityChannelAdapter2;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.config.AppFeatureConfig;

import app.util2.MagicIndicatorBinder;

import app.util.DeviceUtils2;

public class MiddleNavBbsHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Card side margin in pixels; zero means it has not been read yet, so setCardList loads it
     * from resources on first use and reuses it afterwards.
     */
    private int horizontalMargin;

    public MiddleNavBbsHolder(ChannelHeaderAdapter adapter) {
        super(adapter);
    }

    /**
     * Chunks the flat list into consecutive pages, starting a new page whenever the index is a
     * multiple of the page size. Example: 4 items per line and 2 lines give a page size of 8, so
     * 19 channels become pages of 8, 8 and 3. An empty input yields no pages.
     */
    private List<List<CommunityChannelBean>> getChannelList(List<CommunityChannelBean> channelBeanList) {
        List<List<CommunityChannelBean>> list = new ArrayList<>();
        List<CommunityChannelBean> item = new ArrayList<>();
        for (int i = 0; i < channelBeanList.size(); i++) {
            CommunityChannelBean itemB = channelBeanList.get(i);
            if (i % (AppFeatureConfig.getCenterNavLineItemNum() * AppFeatureConfig.getCenterNavLineNum()) == 0) {
                item = new ArrayList<>();
                list.add(item);
            }
            item.add(itemB);
        }
        return list;
    }

    /**
     * Only list style 2 gets the card background and side margins; any other style leaves the root
     * view as it is, and a layout without the root view returns early.
     */
    private void setCardList(XYBaseViewHolder holder) {
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        if (listStyle == 2) {
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root == null) return;
            rl_item_root.setBackgroundResource(R.drawable.shape_news_list_card);
            // The cast requires the root's parent to supply margin-capable layout params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_item_root.getLayoutParams();
            if (this.horizontalMargin == 0) {
                horizontalMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_card_margin);
            }
            marginLayoutParams.leftMargin = horizontalMargin;
            marginLayoutParams.rightMargin = horizontalMargin;
            // Setting the params again makes the view apply the changed margins on its next
            // layout.
            rl_item_root.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ChannelHeaderData itemData, int position) {
        setCardList(holder);
        // Unchecked cast: the payload is taken to be a list of community channels.
        List<CommunityChannelBean> list = (List<CommunityChannelBean>) itemData.getItemData();
        ViewPager2 viewPager2 = holder.findViewById(R.id.viewPager2_channel);
        // Keeps up to five pages on each side of the current one built, so swiping between nearby
        // pages does not rebuild them.
        viewPager2.setOffscreenPageLimit(5);
        MagicIndicator magicIndicator = holder.findViewById(R.id.indicator);
        if (list == null || list.isEmpty()) {
        } else {
            viewPager2.setVisibility(View.VISIBLE);
            //构造显示数据
            List<List<CommunityChannelBean>> array = getChannelList(list);
            viewPager2.setAdapter(new CommunityChannelAdapter2(array));
            // Indicator dots are built only for two or more pages, one dot per page.
            if (array.size() > 1) {
                magicIndicator.setVisibility(View.VISIBLE);
                CircleNavigator circleNavigator = new CircleNavigator(holder.getContext());
                circleNavigator.setCircleCount(array.size());
                circleNavigator.setRadius((int) DeviceUtils2.dpToPx(holder.getContext(), 4));
                circleNavigator.setCircleColor(AppThemeInstance.getInstance().getThemeColor());
                circleNavigator.setUnSelectColor(Color.parseColor("#ffdedede"));
                magicIndicator.setNavigator(circleNavigator);
                MagicIndicatorBinder.bind(magicIndicator, viewPager2);
            }
        }
    }
}
