/*
 * Builds the tab strip for a view pager: each tab inflates a title view, a tap switches the pager
 * to that tab, and selection changes restyle the title. Colors come from night mode first, then
 * the logged-in state, then the app theme, and the indicator line uses the same logged-in or theme
 * color as selected text. The tab at index 1 also holds a badge that setFootNum updates, starting
 * from the cached score. selectedPosition is shared by all tabs' listeners and keeps a repeated
 * select callback from restyling the same tab.
 */
package subscribe.adapter;

import app.util.ColorParser;
import app.util.ThemeHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.WeMediaFont;
import com.dravator.basic.subscribe.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.config.ScoreCache;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MediaTabAdapter extends CommonNavigatorAdapter {

    public List<String> titles;
    /**
     * Set only when the tab at index 1 is built; until then it is null and setFootNum does
     * nothing.
     */
    public TextView footNumView;
    public ViewPager viewPager;
    /**
     * Taken once from the app theme in the constructor and used for the unselected color when not
     * logged in.
     */
    public final WeMediaFont wemediaFont;

    /**
     * -1 means no tab has been selected yet.
     */
    public int selectedPosition = -1;

    public MediaTabAdapter(List<String> titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;

        wemediaFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getWemedia();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new CustomLinePageIndicator(context);
        if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
            // Logged-in accounts use color_34, which matches the selected title color in
            // applySelectedStyle; others use the theme color.
            indicator.setColors(ContextCompat.getColor(context, R.color.color_34));
        } else {
            indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
        }
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CommonPagerTitleView pagerTitleView = new CommonPagerTitleView(context);

        View cv = LayoutInflater.from(context).inflate(R.layout.layout_media_fragment_tab_item, null);

        pagerTitleView.setContentView(cv);

        // Building tab 1 grabs its badge and shows the cached score right away.
        if (index == 1) {
            footNumView = cv.findViewById(R.id.tv_foot_num);
            setFootNum(ScoreCache.getScore());
        }

        // 初始化
        final TextView titleView = cv.findViewById(R.id.title_view);
        titleView.setText(titles.get(index));
        // Every tab starts in the normal style; onSelected applies the bold style.
        applyNormalStyle(titleView, context);
        pagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                applyNormalStyle(titleView, context);
            }

            @Override
            public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Only a change of tab restyles, so repeated callbacks for the current index do
                // nothing.
                if (selectedPosition != index) {
                    selectedPosition = index;
                    applySelectedStyle(titleView, context);
                }
            }

            @Override
            public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
            }

        });

        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is the tab's position, captured when the view was built.
                viewPager.setCurrentItem(index);
            }
        });
        return pagerTitleView;
    }

    private void applyNormalStyle(TextView view, Context context) {
        if (ThemeHelper.getInstance().isNightMode()) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_66));
        } else if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_88));
        } else {
            view.setTextColor(ColorParser.parseColor(wemediaFont.getListTabDefaultColor()));
        }
        // Both the typeface style and fake bold are cleared, undoing both parts of
        // applySelectedStyle.
        view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL));
        view.getPaint().setFakeBoldText(false);
    }

    private void applySelectedStyle(TextView view, Context context) {
        if (ThemeHelper.getInstance().isNightMode()) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_dd));
        } else if (AppThemeInstance.getInstance().isAccountLoggedIn()) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_34));
        } else {
            view.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.getPaint().setFakeBoldText(true);
    }

    public void setFootNum(String msg) {
        if (footNumView != null) {
            // A null, empty or "0" message hides the badge; any other text shows it.
            if (TextUtils.isEmpty(msg) || TextUtils.equals(msg, "0")) {
                footNumView.setVisibility(View.GONE);
            } else {
                footNumView.setVisibility(View.VISIBLE);
                footNumView.setText(msg);
            }
        }
    }

}
