/*
 * Builds the view for one bottom navigation tab at a given position from the theme's foot list. It
 * picks one of three layouts, looks up the background, icon, name and count views, and then sets
 * the name text, size, colour and visibility. The tab at index size/2 gets the acr layout when the
 * theme's acr flag is 1, the eeds theme is off and the market channel is closed. When only the acr
 * flag, the index and the closed market channel hold, its name and icon are hidden. The view
 * fields stay public so the caller can use the looked-up views after construction.
 */
package com.dravator.basic.main.holder;

import app.config.AppConfig;
import app.util.ColorParser;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.R;

import java.util.List;

public class FootNavHolder {
    public View itemView;
    public LinearLayout tabBackground;
    public ImageView iconView;
    public TextView nameView;
    public TextView numView;
    public List<FootListBean> footList;

    public FootNavHolder(Context context, int position, AppTheme appTheme) {
        footList = appTheme.getFootList();
        // With five tabs size/2 is 2, so only the third tab qualifies; with four tabs it is also
        // index 2, the third of four.
        if (appTheme.getFootAcr() == 1 && position == footList.size() / 2
                && !AppConfig.isEedsTheme() && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_acr_nav, null);
        } else {
            if (AppConfig.isEedsTheme()) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav_eeds, null);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_foot_nav, null);
            }
        }
        // These ids are looked up in whichever layout was inflated, so all three layouts must
        // define them or the fields stay null.
        tabBackground = itemView.findViewById(R.id.ll_tab_bg);
        iconView = itemView.findViewById(R.id.iv_foot_icon);
        nameView = itemView.findViewById(R.id.tv_foot_name);
        numView = itemView.findViewById(R.id.tv_foot_num);

        String name = footList.get(position).getName();
        // With out links enabled and the market channel open, an item whose out-link code contains
        // the given package URL shows the fixed label instead of its own name.
        if (AppConfig.isOutLinkEnabled() && AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            //功能已开启
            if (!TextUtils.isEmpty(footList.get(position).getOutLinkCode())
                    && footList.get(position).getOutLinkCode().contains("https://mini-app.example/wgt/__UNI__APP_ID.wgt")) {
                name = "服务";
            }
        }

        if (AppConfig.isSmallTextMode()) {
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        }
        nameView.setText(name);
        nameView.setTextColor(ColorParser.parseColor(appTheme.getStyle().getFootNav().getDefaultFont()));
        // Foot type 1 hides the label so only the icon shows, type 2 forces it visible, and any
        // other type keeps the visibility from the layout.
        if (footList.get(position).getFootType() == 1) {
            nameView.setVisibility(View.GONE);
        } else if (footList.get(position).getFootType() == 2) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        }
        // This check leaves out the eeds condition used when choosing the layout, so under the
        // eeds theme the tab at size/2 still hides its name and icon inside the regular eeds
        // layout.
        if (appTheme.getFootAcr() == 1
                && position == footList.size() / 2 && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            nameView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }

}
