/*
 * Horizontal video row that turns off read-state styling and cover rounding. After the parent
 * bind, it paints the cover background black, limits the play button to positions 1 and 2, and
 * makes the cover title open the news item.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

import java.util.Arrays;

import app.util2.RouteNavigator;

public class NewsHorVideoStyle1Holder extends NewsVideoHolder {

    public NewsHorVideoStyle1Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.black);
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2));
        // The listener is set again on each bind, capturing the current item and holder.
        videoPlayer.getCoverTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.openNewsItem(holder.getContext(), newsItemBean);
            }
        });
    }
}
