/*
 * Binds topic cards that show a single image. After the base card binding, it sizes iv_news_pic
 * from the item's list pattern and loads the topic cover. The placeholder is vc_default_image_2_1
 * for pattern 2, vc_default_image_4_1 for pattern 7, and vc_default_image_16_9 for any other
 * value.
 */
package com.dravator.basic.core.holder;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;

import app.util2.ImageSizer;

public class NewsTopicOnlyImageHolder extends NewsCardViewHolder {
    public NewsTopicOnlyImageHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        super.bindData(holder, item, position);
        int listpattern = item.getMListpattern();
        ImageSizer.getInstance().setListImageSize(holder.getContext(),holder.getImageView(R.id.iv_news_pic),listpattern);
        // getTopicBean is dereferenced without a check, so items bound here must carry a topic
        // bean.
        NewsTopicBean topicBean = item.getTopicBean();
        if(listpattern == 2){
            holder.setImgView(R.id.iv_news_pic, topicBean.getMCoverImg_s(),R.drawable.vc_default_image_2_1);
        } else if (listpattern == 7){
            holder.setImgView(R.id.iv_news_pic, topicBean.getMCoverImg_s(),R.drawable.vc_default_image_4_1);
        } else {
            holder.setImgView(R.id.iv_news_pic, topicBean.getMCoverImg_s(),R.drawable.vc_default_image_16_9);
        }
    }
}
