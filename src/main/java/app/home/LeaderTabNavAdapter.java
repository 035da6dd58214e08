/*
 * Feeds a MagicIndicator navigator with one text tab per LeaderChannelBean and a line indicator,
 * tied to a ViewPager. Each tab is inflated from a layout and starts with the unselected colors.
 * The title listener recolors it as the navigator reports selection, and a tap moves the pager to
 * that tab. Colors are chosen by checking gray mode first, then the white theme, then falling back
 * to the runtime theme color.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.ThemeHelper;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderPageIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class LeaderTabNavAdapter extends CommonNavigatorAdapter {

    public List<LeaderChannelBean> channels;
    public ViewPager viewPager;
    /**
     * -1 means no tab has been selected yet. All tabs share this one value, so the first
     * onSelected always applies the selected colors.
     */
    public int selectedIndex = -1;

    public LeaderTabNavAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }


    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // The layout is inflated with no parent, so setContentView gives it explicit params: full
        // width and wrapped height.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_leader_fragment_tab_item, null);
        commonPagerTitleView.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView titleText = view.findViewById(R.id.title_view);
        titleText.setText(channels.get(index).getName());
        // Every tab starts with the colors from applyUnselectedColor. Its colors are swapped when it
        // is selected or deselected.
        applyUnselectedColor(titleText, context);
        // 添加滚动监听
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onDeselected(int index, int totalCount) {
                // This callback also sets the colors from applyUnselectedColor.
                applyUnselectedColor(titleText, context);
            }

            @Override
            public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Recoloring is skipped when the same index is reported as selected twice in a
                // row.
                if (selectedIndex != index) {
                    selectedIndex = index;
                    applySelectedColor(titleText, context);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab's listener captures the index passed to getTitleView, so a tap opens
                // that tab's page.
                viewPager.setCurrentItem(index);
            }
        });
        return commonPagerTitleView;
    }

    /**
     * Gray mode takes priority over the white theme.
     */
    public final void applyUnselectedColor(TextView titleText, Context context) {
        if (ThemeHelper.getInstance().isGrayMode()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else if (AppThemeInstance.getInstance().isWhiteTheme()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_88));
        } else {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.leader_nav_title_selected));
        }
    }

    /**
     * Same order of checks as applyUnselectedColor. The default case uses the runtime theme color
     * rather than a resource.
     */
    public final void applySelectedColor(TextView titleText, Context context) {
        if (ThemeHelper.getInstance().isGrayMode()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_dd));
        } else if (AppThemeInstance.getInstance().isWhiteTheme()) {
            titleText.setTextColor(ContextCompat.getColor(context, R.color.color_34));
        } else {
            titleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Uses the same color_34 as a selected title in the white theme, and the runtime theme
        // color otherwise. Gray mode is not checked here.
        LinePagerIndicator indicator = new LeaderPageIndicator(context);
        if (AppThemeInstance.getInstance().isWhiteTheme()) {
            indicator.setColors(ContextCompat.getColor(context, R.color.color_34));
        } else {
            indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
        }
        return indicator;
    }

}
