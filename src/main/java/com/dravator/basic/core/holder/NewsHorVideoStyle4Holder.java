/*
 * A horizontal video card that hides the cover title; after the inherited binding it loads a
 * blurred version of the small cover image into iv_news_pic and makes the player's voice control
 * visible.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

/**
 * 横版视频卡片4，隐藏视频封面标题，封面图片模糊显示
 */
public class NewsHorVideoStyle4Holder extends NewsVideoHolder{

    public NewsHorVideoStyle4Holder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean isShowVideoCoverTitle() {
        return false;
    }


    @Override
    public void bindData(XYBaseViewHolder viewHolder, NewsItemBean item, int position) {
        super.bindData(viewHolder, item, position);
        //设置封面图片模糊背景
        viewHolder.setImgBlur(R.id.iv_news_pic,item.getMCoverImg_s());
        videoPlayer.setVoiceVisibility(true);
    }

}
