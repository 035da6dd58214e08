/*
 * Binds a single-picture advert row in a news list. It takes the first entry of the advert's
 * picture list, sizes the image view to that entry's aspect ratio, loads the entry's URL with a
 * 16:9 default image, and sets the advert label; an item without an advert binds nothing.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.news.adapter.NewsListAdapter;

import java.util.List;

import app.config.AppConfig;

import app.util2.ImageSizer;

public class NewsAdvertPictureHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {


    public NewsAdvertPictureHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(@NonNull XYBaseViewHolder helper, NewsItemBean data, int position) {
        AdvertBean advertBean = data.getAdvertBean();
        if (advertBean != null) {
            List<AdvertFileBean> picList = advertBean.getPicList();
            if (picList != null && !picList.isEmpty()) {
                AdvertFileBean advertFileBean = picList.get(0);
                if (advertFileBean != null) {
                    String ratio = advertFileBean.getRatio();
                    // This is the fallback ratio when the file gives none or its string has no
                    // colon. For example, "4:3" is kept, while "1.33" or an empty value becomes
                    // "16:9".
                    String valueRatio = "16:9";
                    if (!TextUtils.isEmpty(ratio) && ratio.contains(":")) {
                        valueRatio = ratio;
                    }
                    RCImageView imageView = helper.getView(R.id.iv_news_pic);
                    // Size the image view by the advert's aspect ratio
                    ImageSizer.getInstance().setRatioByColumns(helper.getContext(), imageView, 1, valueRatio, AppConfig.isCardStyle() ? 32 : 24);
                    helper.setImgView(R.id.iv_news_pic, advertFileBean.getUrl(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                    if (AppConfig.isCardStyle()) {
                        // Corners are rounded to 8dp only in card style; otherwise the radius is
                        // not touched here.
                        imageView.setRadius(SizeUtils.dp2px(8f));
                    }
                }
            }
            // The label is set whenever an advert exists, even if its picture list is null, empty
            // or starts with a null entry.
            String label = advertBean.getLabel();
            helper.setText(R.id.tv_label, label);
        }
    }


}
