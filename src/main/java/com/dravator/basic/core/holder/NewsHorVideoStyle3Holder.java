/*
 * A horizontal video card that turns off read distinction, the cover title and cover rounding by
 * returning false from the inherited boolean hooks, and adds praise, comment, collect and share
 * actions. bindData runs the inherited binding first, then wires the praise, comment and collect
 * views through setOnItemViewClickListener, the share view straight to share, and passes the item
 * and the praise and comment views to handleBottomOprBtnVisible. setNewsProperties also runs the
 * inherited version first, then rewrites the share count.
 */
package com.dravator.basic.core.holder;

import app.util.StringUtils2;

import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean;

import app.news.adapter.NewsListAdapter;

import java.util.Arrays;

/**
 * 横版视频卡片3，隐藏视频封面标题，视频右下角添加点赞、评论、收藏图标，隐藏视频左下角播放次数
 */
public class NewsHorVideoStyle3Holder extends NewsVideoHolder {
    public NewsHorVideoStyle3Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * 隐藏 左下角播放量区域
     */
    @Override
    public boolean isReadDistinguished() {
        return false;
    }

    /**
     * 视频封面隐藏标题
     */
    @Override
    public boolean isShowVideoCoverTitle() {
        return false;
    }

    @Override
    public boolean isCoverImageRound() {
        return false;
    }

    /**
     * 设置视频右下角 点赞、评论、收藏属性
     */
    @Override
    public void setNewsProperties(XYBaseViewHolder viewHolder, NewsItemBean item, int position) {
        super.setNewsProperties(viewHolder, item, position);
        // Runs after the inherited property binding, so the share text written here replaces any
        // text the parent set on tv_share.
        convertProperties(viewHolder, item);
    }

    /**
     * 点赞数已经转化好了，转发数没有转化
     */
    private void convertProperties(XYBaseViewHolder viewHolder, NewsItemBean item) {
        NewsListAdapter adapter = getAdapter();
        NewsPropertiesBean properties = adapter.getPropertiesByItemId(item.getContentId());
        // 转发
        TextView itemShare = viewHolder.getViewOrNull(R.id.tv_share);
        // Layouts without tv_share return null here and are skipped. A share count of 0 blanks the
        // label instead of showing a zero, and any other count goes through
        // StringUtils2.formatCount.
        if (itemShare != null) {
            int shares = properties.getShareCount();
            if (shares == 0) {
                itemShare.setText("");
            } else {
                itemShare.setText(StringUtils2.formatCount(shares));
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean item, final int position) {
        super.bindData(viewHolder, item, position);

        // 出现在 以下 pos 的 item 中，才支持 播放
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2, 3, 4));

        TextView itemPraise = viewHolder.getView(R.id.tv_praise);
        TextView itemComment = viewHolder.getView(R.id.tv_comment);
        TextView itemCollection = viewHolder.getView(R.id.tv_collect);

        setOnItemViewClickListener(itemPraise, position);
        setOnItemViewClickListener(itemComment, position);
        setOnItemViewClickListener(itemCollection, position);
        // The share click passes the bound item and holder straight to share, while the other
        // three views are keyed by position through setOnItemViewClickListener.
        viewHolder.getView(R.id.tv_share).setOnClickListener(view -> share(item, viewHolder));
        handleBottomOprBtnVisible(item, itemPraise, itemComment);
    }
}
