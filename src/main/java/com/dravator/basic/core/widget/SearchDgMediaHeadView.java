/*
 * Each setListData call removes the old rows and builds one horizontal row per SubscribeBean. A
 * row holds a square logo loaded with Glide, then a vertical column with the name above a grey
 * description. The view hides itself when the list is empty and shows itself otherwise.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

/**
 * Header of the search results that shows the matching media accounts: logo, name and description.
 */
public class SearchDgMediaHeadView extends LinearLayout {

    public SearchDgMediaHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setListData(List<SubscribeBean> list) {
        removeAllViews();
        // 12 dp in pixels sets all the padding, and the logo is four times that; at density 2 the
        // padding is 24 px and the logo is 96 px square.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int logoSize = pad * 4;
        for (SubscribeBean bean : list) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            ImageView logo = new ImageView(getContext());
            Glide.with(logo).load(bean.getLogo()).into(logo);
            // LayoutParams here resolves to LinearLayout's, which matches the row it is added to.
            row.addView(logo, new LayoutParams(logoSize, logoSize));
            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView name = new TextView(getContext());
            name.setText(bean.getName());
            name.setTextSize(16);
            TextView description = new TextView(getContext());
            description.setText(bean.getDescription());
            description.setTextColor(0xFF999999);
            texts.addView(name);
            texts.addView(description);
            row.addView(texts);
            addView(row);
        }
        // The list must not be null, since the loop above already reads it.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }
}
