/*
 * Feeds a MagicIndicator CommonNavigator. getCount sizes the tab strip from titles, getTitleView
 * builds one colour-fading title per string, and getIndicator draws a fixed-width underline in the
 * theme colour. A tap on a title only passes the tab index to OnTabClickListener, so the owner
 * decides how pages switch.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.DisplayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 描述：栏目标题adapter
 */

public class ChannelTabNavigator extends CommonNavigatorAdapter {


    /**
     * This list is read on every getCount and getTitleView call, so each index must stay within
     * its size.
     */
    public List<String> titles;
    public OnTabClickListener listener;
    public Activity activity;

    public ChannelTabNavigator(List<String> titles, OnTabClickListener listener, Activity activity) {
        this.titles = titles;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of an exception.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setText(titles.get(index));
        colorTransitionPagerTitleView.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);

        // The colours are resolved against the stored activity, not the context that the navigator
        // supplies.
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(activity, R.color.news_related_title));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(activity, R.color.common_title));
        // The sp_18 dimension is read in pixels and converted back to sp, because setTextSize with
        // one argument takes sp units.
        colorTransitionPagerTitleView.setTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.sp_18)));
        colorTransitionPagerTitleView.setOnClickListener(view -> onTabClick(index, view));
        return colorTransitionPagerTitleView;
    }

    private void onTabClick(int index, View view) {
        // The listener must be non-null by the time a tab is tapped, and it receives only the
        // index.
        listener.onTabSelected(index);

    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed 20dp width instead of matching the title's
        // width.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 20));
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
        linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColor());
        return linePagerIndicator;
    }

    /**
     * 栏目切换回调
     */
    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}
