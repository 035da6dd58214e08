/*
 * Builds the tab titles for a magic-indicator navigator over a ViewPager, one title per column
 * entry, with no indicator line. Each title is a MainChannelTitleView that swaps its background in
 * onEnter and onLeave. On enter it picks a festive drawable, a logged-in drawable, or a
 * theme-tinted default, in that order of precedence. On leave it uses an unselected shape, tinted
 * from the theme's channel-nav settings when a colour is configured. Clicking a title moves the
 * ViewPager to that title's page.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.util.ColorParser;
import app.util.DisplayUtils;
import app.util.ThemeHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.drawable.DrawableTintUtils;

import java.util.List;

public class LeaderTabAdapter extends CommonNavigatorAdapter {
    public List<LeaderChannelBean> channels;

    public ViewPager viewPager;

    public LeaderTabAdapter(List<LeaderChannelBean> channels, ViewPager viewPager) {
        this.channels = channels;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // The channel-nav settings are read once for each title and captured by the onLeave
        // override below.
        ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
        MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context) {
            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                super.onEnter(index, totalCount, enterPercent, leftToRight);
                Drawable background = null;
                // Festive mode wins over the logged-in check. Only when neither holds is the
                // default selected shape tinted with the theme colour.
                if (AppThemeInstance.getInstance().isFestiveMode()) {
                    background = ContextCompat.getDrawable(getContext(), R.drawable.festive_child_tab_style1_bg);
                } else if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
                    background = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_style1_bg);
                } else {
                    background = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_selected);
                    if (background != null) {
                        DrawableTintUtils.setTint(background, AppThemeInstance.getInstance().getThemeColor());
                    }
                }
                // getDrawable can return null, which is why the tint is guarded. A null background
                // is still applied here and simply clears the view's background.
                setBackground(background);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                super.onLeave(index, totalCount, leavePercent, leftToRight);
                Drawable mSubChannelItemDefaultBg = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_style1_bg_unselect);
                String subChannelDefaultBgColor = channelNav.getSubChannelDefaultBgColor();
                // With no configured default colour, the unselected shape keeps its own colour. In
                // dark mode the configured value only acts as a switch: the fixed dark colour
                // replaces it.
                if (!TextUtils.isEmpty(subChannelDefaultBgColor) && mSubChannelItemDefaultBg != null) {
                    int color = ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_272728) : ColorParser.parseColor(subChannelDefaultBgColor);
                    DrawableTintUtils.setTint(mSubChannelItemDefaultBg, color);
                }
                setBackground(mSubChannelItemDefaultBg);
            }
        };

        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        // Unselected text is 60% white in dark mode and black otherwise. Selected text is white in
        // both modes.
        int normalColor = ThemeHelper.getInstance().isDarkMode() ? ContextCompat.getColor(context, R.color.white_p60) : Color.BLACK;
        simplePagerTitleView.setNormalColor(normalColor);
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        simplePagerTitleView.setText(channels.get(position).getName());
        // The dp values are converted to pixels for the current density: 16dp of padding left and
        // right, and 4dp at top and bottom.
        int spaceV = DisplayUtils.dpToPx(4.0F);
        int spaceH = DisplayUtils.dpToPx(16.0F);
        simplePagerTitleView.setPadding(spaceH, spaceV, spaceH, spaceV);
        simplePagerTitleView.setNeedBold(true);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as a final parameter, so each title moves the pager to its
                // own page index.
                viewPager.setCurrentItem(position);
            }
        });
        return simplePagerTitleView;
    }

    /**
     * With no indicator, selection shows only through the title colours and the backgrounds set in
     * onEnter and onLeave.
     */
    @Override
    public IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
