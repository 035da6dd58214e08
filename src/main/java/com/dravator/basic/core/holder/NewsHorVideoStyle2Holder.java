/*
 * Horizontal video row that turns off read styling, cover rounding and the cover title, and allows
 * the play button at positions 1 to 4. It also wires the bottom bar: praise and comment clicks go
 * through the position-based item click path, while share calls share directly.
 */
package com.dravator.basic.core.holder;

import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

import java.util.Arrays;

public class NewsHorVideoStyle2Holder extends NewsVideoHolder {

    public NewsHorVideoStyle2Holder(NewsListAdapter adapter) {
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
    public boolean isShowVideoCoverTitle() {
        return false;
    }

    @Override
    public void bindData(XYBaseViewHolder holder0, NewsItemBean newsItemBean, int position) {
        super.bindData(holder0, newsItemBean, position);
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2, 3, 4));

        final TextView tvPraise = holder0.getView(R.id.tv_praise);
        final TextView tvComment = holder0.getView(R.id.tv_comment);
        setOnItemViewClickListener(tvPraise, position);
        setOnItemViewClickListener(tvComment, position);
        holder0.getView(R.id.tv_share).setOnClickListener(v -> {
            share(newsItemBean, holder0);
        });

        // Whether the praise and comment buttons are visible is decided from the item, after their
        // listeners are already set.
        handleBottomOprBtnVisible(newsItemBean, tvPraise, tvComment);
    }
}
