/*
 * Binds one VodProgramBean into a list row whose layout depends on the adapter's view type. View
 * type 1 fills a video row with a 16:9 picture and a title, and any other value fills an audio row
 * with a square thumbnail, a date, a title and a play-state icon. In both layouts the item's
 * select flag marks the current entry, through colour plus either a marker view or the play-state
 * icon.
 */
package com.dravator.basic.rft.holder;

import app.util.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import app.config.AppConfig;
import app.config.DateUtils2;

import app.util2.ImageSizer;

import app.rft.adapter.RftProgramListAdapter;

public class RftProgramListHolder extends BaseNewsHolder<RftProgramListAdapter, XYBaseViewHolder, VodProgramBean> {

    /**
     * These view fields are reassigned from the holder passed in on every bindData call, so they
     * only refer to the views of the row bound most recently.
     */
    ImageView iv;
    TextView videoName, audioName;
    ImageView audioStateIv;

    public RftProgramListHolder(RftProgramListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, VodProgramBean item, int position) {
        if (getAdapter().getViewType() == 1) {
            iv = holder.getImageView(R.id.iv_news_pic);
            ImageSizer.getInstance().setRatioByColumns(holder.getContext(), iv, 3, "16:9", 0);
            // The same empty-cover fallback as the audio branch, here with the 16:9 default
            // drawable.
            if (!TextUtils.isEmpty(item.getCoverImg())) {
                holder.setImgView(R.id.iv_news_pic, item.getCoverImg());
            } else {
                iv.setImageResource(R.drawable.vc_default_image_16_9);
            }
            videoName = holder.getTextView(R.id.tv_news_title);
            videoName.setText(item.getTitle());

            // In new style the selection shows only as a red or black title and select_iv is not
            // touched. Otherwise select_iv is shown or hidden and the title colour is not set in
            // this branch.
            if (AppConfig.isNewStyle()) {
                videoName.setTextColor(ContextCompat.getColor(videoName.getContext(),
                        item.isSelect() ? R.color.color_theme_red : R.color.theme_black));
            } else {
                holder.getView(R.id.select_iv).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
            }
        } else {
            iv = holder.getImageView(R.id.report_thumb);
            // With an empty cover the default image is shown, so a recycled row does not keep the
            // image it showed before.
            if (!TextUtils.isEmpty(item.getCoverImg())) {
                ImageLoader.load(3, holder.getContext(), iv, item.getCoverImg(), 0f, null, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            } else {
                iv.setImageResource(R.drawable.vc_default_image_1_1);
            }
            // The creation time goes through DateUtils2.formatDate before it is shown.
            holder.setText(R.id.report_time, DateUtils2.formatDate(item.getCreatetime()));
            audioName = holder.getTextView(R.id.report_des);
            audioStateIv = holder.getImageView(R.id.report_play_state);

            audioName.setText(item.getTitle());
            // The select flag is read as "playing". Both branches set the icon and the title
            // colour, so a recycled row never keeps the previous row's state.
            boolean isPlaying = item.isSelect();
            if (isPlaying) {
                audioStateIv.setImageResource(R.drawable.video_play_stop);
                audioName.setTextColor(AppThemeInstance.getInstance().getThemeColor());
            } else {
                audioName.setTextColor(holder.getContext().getResources().getColor(R.color.common_title));
                audioStateIv.setImageResource(R.drawable.video_play_start);
            }

        }
    }
}
