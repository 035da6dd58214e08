/*
 * Customizes the top title bar of a white-themed main page and keeps its left icon, search bar and
 * right icon in step with the page's overlay state. bindTitleBar first edits the nav list in
 * place: it clears the search entry's icon and inserts a weather entry when none exists. It then
 * refreshes the bar, copies the bar's views into the public fields, and picks the transparent
 * overlay in festive mode or the full overlay otherwise. The other overrides restyle those fields,
 * so they depend on bindTitleBar having run first.
 */
package com.dravator.basic.main.fragment;

import app.util.ThemeHelper;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.List;
import java.util.Objects;

import app.device.ColorUtils;

@Route(path = "/main/MainZhuoZhouFragment")
public class MainZhuoZhouFragment extends MainWhiteFragment {


    public ImageView leftIcon;
    public LinearLayout searchBar;
    public ImageView searchIcon;
    public TextView searchText;
    public ImageView rightIcon;


    @Override
    public void onAlphaChanged(float offset) {
        super.onAlphaChanged(offset);

        // Dark mode uses a grey hint color and light mode a faint black, which are the same values
        // setFullOverlay applies.
        int tintHintColor = ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : getResources().getColor(R.color.black_p20);
        // The search hint moves with offset between the translucent white of the transparent
        // overlay and the full-overlay hint color, so scrolling fades between the two fixed
        // states.
        @ColorInt int color = ColorUtils.blendColors(offset, ContextCompat.getColor(hostContext, R.color.white_p60), tintHintColor);
        searchText.setTextColor(color);
        // The icons blend between a white tint and 0, the fully transparent tint that
        // setFullOverlay uses to show them in their own colors.
        @ColorInt int iconColor = ColorUtils.blendColors(offset, Color.WHITE, 0);
        leftIcon.setColorFilter(iconColor);
        rightIcon.setColorFilter(iconColor);
    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        // A 0 tint is fully transparent, so the icons draw in their original colors.
        leftIcon.setColorFilter(0);
        rightIcon.setColorFilter(0);
        searchBar.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
        int tintHintColor = ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : getResources().getColor(R.color.black_p20);
        searchText.setTextColor(tintHintColor);
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void onStatusModeChanged(boolean dark) {
        super.onStatusModeChanged(dark);
        // A dark status bar pairs with the plain white search background and white search icon,
        // and a light one with the stroked background and dark icon.
        if (dark) {
            searchBar.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
        } else {
            searchBar.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchIcon.setImageResource(R.mipmap.main_icon_search);
        }
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();
        // The right icon is tinted white so it stays visible over content behind the transparent
        // bar.
        rightIcon.setColorFilter(Color.WHITE);
        searchBar.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
    }

    @Override
    public void bindTitleBar() {
        // footList and topNav are dereferenced without checks; only navList itself may be null.
        List<NavListBean> navList = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
        boolean isContainsWeather = false;
        int weatherLoc = 0;
        if (navList != null) {
            for (int i = 0; i < navList.size(); i++) {
                NavListBean navListBean = navList.get(i);
                if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.logo.name())) {
                    // with a logo present the weather item goes in second place
                    weatherLoc = 1;
                    continue;
                }
                if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.search.name())) {
                    // The search entry's icon is blanked so the bar draws no icon for it.
                    navListBean.setIcon("");
                    continue;
                }
                if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.weather.name())) {
                    isContainsWeather = true;
                    continue;
                }
            }

            // Example: [logo, search] becomes [logo, weather, search], and [search] becomes
            // [weather, search]. Because the list is edited in place, a later call finds the
            // weather entry and adds no second one.
            if (!isContainsWeather) {
                NavListBean navListBean = new NavListBean(AppTheme.ToolType.weather.name());
                navListBean.setIcon("ignore");
                navList.add(weatherLoc, navListBean);
            }
        }

        // The view fields are read only after the bar has been updated with the edited list.
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        leftIcon = titleBar.ivNavTop1;
        searchBar = titleBar.llyNavTopMiddle;
        searchIcon = titleBar.ivSearchBox;
        searchText = titleBar.searchNavTopMiddle;
        rightIcon = titleBar.ivAddChannel;
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            setTransparentOverlay();
        } else {
            setFullOverlay();
        }
    }
}
