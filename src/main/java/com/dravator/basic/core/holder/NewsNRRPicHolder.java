/*
 * Binds a donation card: a cover picture plus a progress bar, a count and a donate button, all
 * driven by JSON properties that the adapter keeps per item id. Most of the base class's binding
 * steps are overridden with empty bodies, so this row shows only the picture and the donation
 * block. bindArticle draws both on a full bind, while a JSON-change payload redraws only the
 * donation block. The donation state is chosen from the count, the start and end times, and a
 * local record of whether the current user has already donated.
 */
package com.dravator.basic.core.holder;

import app.login.UserManager;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.NRRPraiseData;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.NewsListAdapter;

import java.util.List;

import app.config.DateUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsNRRPicHolder extends NewsViewHolder {


    public NewsNRRPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void setAudioPlayButtonState(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    /**
     * Sets the cover with the default image drawable as a placeholder, then fills the donation
     * block.
     */
    @Override
    public void bindArticle(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
        NewsArticleBean newsArticleBean = newsBean.getArticleBean();
        holder.setImgView(R.id.iv_news_pic, newsArticleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9);
        bindNrr(holder, newsBean, position);
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void setNewsProperties(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {

    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean newsBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, newsBean, position, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    Integer type = (Integer) payload;
                    // Only a JSON-change payload redraws the donation block; the picture is left
                    // as it is.
                    if (type == NewsListAdapter.PAYLOAD_JSON_CHANGE) {
                        bindNrr(holder, newsBean, position);
                    }
                }
            }
        }
    }

    private void bindNrr(XYBaseViewHolder holder, NewsItemBean newsBean, int position) {
        NewsArticleBean newsArticleBean = newsBean.getArticleBean();
        // These are start values. Each state below overrides some of them, and all six are applied
        // at the end, so a recycled row never keeps the previous item's button look.
        int loveIcon = R.drawable.ic_love_empty;
        int loveBg = R.drawable.bg_shape_love_fill;
        int textColor = 0xFFFFFFFF;
        String loveStr = "";
        float alpha = 1.0F;
        int collecting = View.GONE;
        Group groupMask = holder.getView(R.id.group_mask);
        FrameLayout flLove = holder.getView(R.id.fl_nrr_love);
        TextView tvNrrLove = holder.getView(R.id.tv_nrr_love);
        ImageView imgCollect = holder.getView(R.id.iv_collecting);
        JsonElement jsonElement = getAdapter().getJsonProperty(newsBean.getId());
        // The defaults of 0 counted out of 1 hold when the item has no JSON or when the JSON fails
        // to parse. optString also supplies them when a key is absent.
        String startTime = null, endTime = null, prospectus = null, num = "0", maxNum = "1";
        if (jsonElement != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonElement.toString());
                startTime = jsonObject.optString("startTime");
                endTime = jsonObject.optString("endTime");
                prospectus = jsonObject.optString("prospectus");
                maxNum = jsonObject.optString("maxNum", "1");
                num = jsonObject.optString("num", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TextView textView = holder.getTextView(R.id.tv_news_content);
        textView.setText(prospectus);
        textView.setVisibility(TextUtils.isEmpty(prospectus) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_love_count, num);

        // A count that is not a number falls back to the same defaults: 1 for the target and 0 for
        // the current count.
        float maxNumInt = 1.0f;
        float currentNumInt = 0.0f;
        try {
            maxNumInt = Float.parseFloat(maxNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            currentNumInt = Float.parseFloat(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Example: num 37 and maxNum 200 give 18.5, so the bar shows 18 after truncation and the
        // label reads 18.50%. Any value of 100 or more is shown as 100%.
        float progress = currentNumInt / maxNumInt * 100.0f;
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        progressBar.setProgress((int) progress);

        String percentFormat = progress >= 100.0f ? "%.0f" : "%.2f";
        String percent = String.format(percentFormat, progress >= 100.0f ? 100.0f : progress);
        holder.setText(R.id.tv_progress, percent + "%");

        long time = System.currentTimeMillis();
        // Times are converted to epoch milliseconds. A result of 0 makes the matching bound check
        // below be skipped.
        long startTimeMi = DateUtils2.toMillis(startTime);
        long endTimeMi = DateUtils2.toMillis(endTime);

        // The checks run in a fixed order. A reached target wins over a not-yet-started or expired
        // period, and only an open, unfilled drive reaches the donate states. The three closed
        // states show the mask with a title and message, dim the button to 40% and hide the
        // collecting image.
        if (currentNumInt >= maxNumInt) {
            groupMask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心已集齐");
            holder.setText(R.id.group_tv_mask_content, "感谢参与捐赠的每一个人");
            loveStr = "已集齐";
            textColor = 0xFFFFFFFF;
            alpha = 0.4f;
            collecting = View.GONE;
        } else if (time < startTimeMi && startTimeMi != 0) {
            groupMask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心募集未开始");
            holder.setText(R.id.group_tv_mask_content, "期待您的参与");
            loveStr = "未开始";
            textColor = 0xFFFFFFFF;
            alpha = 0.4f;
            collecting = View.GONE;
        } else if (time > endTimeMi && endTimeMi != 0) {
            groupMask.setVisibility(View.VISIBLE);
            holder.setText(R.id.group_tv_mask_title, "爱心已到期");
            holder.setText(R.id.group_tv_mask_content, "感谢参与捐赠的每一个人");
            loveStr = "已到期";
            textColor = 0xFFFFFFFF;
            alpha = 0.4f;
            collecting = View.GONE;
        } else {
            groupMask.setVisibility(View.GONE);
            // In the open state, the local database is looked up by item id and current user id. A
            // stored record with a non-empty id marks the user as having already donated.
            NRRPraiseData data = AppDataBase.getInstance(holder.getContext()).getPraiseDao().findPraise(newsBean.getId(), UserManager.getInstance().getUserId());
            if (data != null && !TextUtils.isEmpty(data.getId())) {
                loveStr = "已捐赠";
                textColor = 0xFFFFFFFF;
                alpha = 1.0f;
                loveBg = R.drawable.bg_shape_love_fill;
                collecting = View.VISIBLE;
            } else {
                // For a user who has not yet donated, the button gets the filled heart icon,
                // theme-red text on the outlined background, and a click handler registered with
                // this row's position.
                loveIcon = R.drawable.ic_love_fill;
                textColor = ContextCompat.getColor(holder.getContext(), com.dravator.basic.dao.R.color.color_theme_red);
                loveBg = R.drawable.bg_shape_love;
                loveStr = "捐赠爱心";
                setOnItemViewClickListener(tvNrrLove, position);
                collecting = View.VISIBLE;
            }
        }
        flLove.setAlpha(alpha);
        tvNrrLove.setText(loveStr);
        tvNrrLove.setTextColor(textColor);
        flLove.setBackgroundResource(loveBg);
        tvNrrLove.setCompoundDrawablesWithIntrinsicBounds(loveIcon, 0, 0, 0);
        imgCollect.setVisibility(collecting);
    }
}
