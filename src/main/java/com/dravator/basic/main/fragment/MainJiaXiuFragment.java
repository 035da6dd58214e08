/*
 * Home fragment that restyles its title bar icons and search box as the page's overlay state
 * changes. bindTitleBar fills the title bar and copies six of its views into the public fields,
 * and every other method tints those fields, so they stay null until it runs.
 * setTransparentOverlay paints white icons and a white search box. setFullOverlay clears the icon
 * filters and takes the search colours from dark mode or the top-nav config, and onAlphaChanged
 * tints the icons for alphas in between. The more icon is tinted by these handlers only while no
 * user is logged in.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.device.ColorUtils;
import app.drawable.DrawableTintUtils;
import app.login.UserManager;
import app.util.ColorParser;
import app.util.ThemeHelper;

/**
 * 这里是要把首页的标题交由fragment去处理
 */
@Route(path = "/main/MainJiaXiuFragment")
public class MainJiaXiuFragment extends MainWhiteFragment {

    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView moreIcon;
    public LinearLayout searchContainer;
    public ImageView searchIcon;
    public TextView searchText;

    @Override
    public void onAlphaChanged(float alpha) {
        super.onAlphaChanged(alpha);
        // Tint for in-between alpha values, computed by ColorUtils.blendColors from the alpha with
        // white and transparent as the two colours, and applied to both side icons.
        int c = ColorUtils.blendColors(alpha, Color.WHITE, Color.TRANSPARENT);
        leftIcon.setColorFilter(c);
        rightIcon.setColorFilter(c);
        // While a user is logged in, the more icon keeps whatever filter it had, so only the two
        // side icons follow the alpha.
        final boolean login = UserManager.getInstance().isLoggedIn();
        if (!login) {
            moreIcon.setColorFilter(c);
        }

    }

    @Override
    public void setFullOverlay() {
        super.setFullOverlay();
        // Filtering with Color.TRANSPARENT cancels the white tint that setTransparentOverlay
        // applied; here the more icon is cleared whether or not a user is logged in.
        leftIcon.setColorFilter(Color.TRANSPARENT);
        rightIcon.setColorFilter(Color.TRANSPARENT);
        moreIcon.setColorFilter(Color.TRANSPARENT);
        TopNavFont navFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
        Drawable backgroundDrawable = ColorParser.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
        // Dark mode uses a fixed fill; otherwise the search box fill comes from the theme's
        // top-nav searchBgColor string, parsed by ColorParser, and the drawable is tinted before
        // it becomes the background.
        DrawableTintUtils.setTint(backgroundDrawable, ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_2a2a2c) : ColorParser.parseColor(navFont.getSearchBgColor()));
        searchContainer.setBackground(backgroundDrawable);
        int searchTextColor = ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : ColorParser.parseColor(navFont.getSearchFontColor());
        searchText.setTextColor(searchTextColor);
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void onStatusModeChanged(boolean isWhiteMode) {
        super.onStatusModeChanged(isWhiteMode);

        // White mode gives the same search box as setTransparentOverlay, and the other branch
        // styles it exactly as setFullOverlay does; the icons are not touched here.
        if (isWhiteMode) {
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
        } else {
            TopNavFont navFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
            Drawable backgroundDrawable = ColorParser.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
            DrawableTintUtils.setTint(backgroundDrawable, ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_2a2a2c) : ColorParser.parseColor(navFont.getSearchBgColor()));
            searchContainer.setBackground(backgroundDrawable);
            int searchTextColor = ThemeHelper.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : ColorParser.parseColor(navFont.getSearchFontColor());
            searchText.setTextColor(searchTextColor);
            searchIcon.setImageResource(R.mipmap.main_icon_search);
        }
    }

    @Override
    public void setTransparentOverlay() {
        super.setTransparentOverlay();
        leftIcon.setColorFilter(Color.WHITE);
        rightIcon.setColorFilter(Color.WHITE);
        final boolean login = UserManager.getInstance().isLoggedIn();
        if (!login) {
            moreIcon.setColorFilter(Color.WHITE);
        }
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
    }

    @Override
    public IPagerIndicator createIndicator() {
        // With a single title no indicator line is drawn.
        if (titles.size() == 1) {
            return null;
        }
        final LinePagerIndicator lp = new CustomLinePageIndicator(hostContext);
        // When the current page is the one at currentChannelIndex, the line is shown only in
        // festive mode: current item 2 with currentChannelIndex 2 and festive mode off returns
        // null, while festive mode on falls through and returns lp.
        if (viewPager.getCurrentItem() == currentChannelIndex) {
            if (!AppThemeInstance.getInstance().isFestiveMode()) {
                return null;
            }
        }
        // Colours are set only when magicIndicator exists and carries a tag: festive mode picks
        // the white resource, a white theme picks the theme colour, and anything else gets plain
        // white.
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            lp.setColors(AppThemeInstance.getInstance().isFestiveMode() ? getResources().getColor(R.color.white) : AppThemeInstance.getInstance().isWhiteTheme() ? AppThemeInstance.getInstance().getThemeColor() : Color.WHITE);
        }
        return lp;
    }

    @Override
    public void bindTitleBar() {
        // The six fields must be assigned before setTransparentOverlay, which dereferences every
        // one of them.
        titleBar.updateData(appTheme, footIndex, this::onNavItemClick);
        leftIcon = titleBar.ivNavTop1;
        searchContainer = titleBar.llyNavTopMiddle;
        searchIcon = titleBar.ivSearchBox;
        searchText = titleBar.searchNavTopMiddle;
        moreIcon = titleBar.ivNavTopRight1;
        rightIcon = titleBar.ivAddChannel;
        setTransparentOverlay();
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        super.onLoginChangedEvent(event);
        final boolean login = UserManager.getInstance().isLoggedIn();
        // After a logout the more icon is whitened again only when overlayAlpha is exactly 0; at
        // any other alpha it keeps its filter until the next alpha or overlay change.
        if (!login) {
            if (overlayAlpha == 0f) {
                moreIcon.setColorFilter(Color.WHITE);
            }
        }
    }

}
