/*
 * Binds news list rows that have no picture by overriding the per-content-type bind hooks of
 * NewsViewHolder. Only the subscribe, radio/television and UAR hooks fill fields; the article,
 * topic, live, activity and party hooks have empty bodies. resetView runs the base reset, then
 * sets the close button and hides the subscribe info and play icon. setAdapterType fills the
 * praise area. Several hooks read the owning adapter's listType through getAdapter(), so one
 * holder class draws differently depending on which list it belongs to.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.StringUtils2;
import app.config.DateUtils2;
import app.config.ReadStateColors;
import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.news.UarDataBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

/**
 * 无图
 */
public class NewsNoPicHolder extends NewsViewHolder {

    public NewsNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindArticle(XYBaseViewHolder holder, final NewsItemBean itemBean, final int position) {
    }

    @Override
    public void bindTopic(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {

    }

    @Override
    public void bindSubscribe(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The media bean is used without a null check, so subscribe items are expected to carry
        // one.
        final MediaBean subscribeBean = itemBean.getMediaBean();
        if (getAdapter().listType == 111) {
            if (subscribeBean.getPraiseCount() > 0) {
                holder.setVisibility(R.id.tv_praise_count, View.VISIBLE);
                holder.setText(R.id.tv_praise_count, StringUtils2.formatCount(subscribeBean.getPraiseCount()));
            }
            holder.setVisibility(R.id.follow_btn, View.GONE);
        }
        holder.setVisibility(R.id.tv_praise_count, View.GONE);
    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        // The radio/television bean is read without a null check, so items reaching this hook must
        // carry one.
        RadioTelevisionBean bean = itemBean.getRadioTelevisionBean();

        bindTagView(holder, itemBean);

        // Content types 22 and 23 put the channel name in the time slot and a fixed label in the
        // source slot: 22 gets the news_item_tv string and 23 gets news_item_radio. Every other
        // type shows the formatted creation time instead.
        if (itemBean.getContentType() == 22 || itemBean.getContentType() == 23) {
            holder.setText(R.id.tv_news_time, bean.getChannelName());
            if (itemBean.getContentType() == 22)
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_tv));
            else
                holder.setText(R.id.tv_news_source, holder.getActivity().getResources().getString(R.string.news_item_radio));
        } else {
            holder.setText(R.id.tv_news_time, DateUtils2.formatDate(bean.getCreatetime(), false, false));
        }

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindUar(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        UarDataBean uarDataBean = newsItemBean.getUarDataBean();
        holder.setText(R.id.tv_news_title, uarDataBean.getTitle());
        // The read-state colour is keyed by the UAR item's own id, so an item already opened is
        // tinted as read.
        ReadStateColors.applyReadTextColor((TextView) holder.getView(R.id.tv_news_title), uarDataBean.getId());
        holder.setText(R.id.tv_news_source, uarDataBean.getSourceName());
    }

    @Override
    public void resetView(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.resetView(holder, itemBean, position);
        // The close button shows only in listType 107 lists and only for items that are not fixed.
        // For example, a fixed item in a 107 list keeps it hidden, and any item in another list
        // also keeps it hidden.
        holder.setVisibility(R.id.iv_news_close, (getAdapter().listType == 107 && !itemBean.isFixed()) ? View.VISIBLE : View.GONE);
        // The listener is attached again on every reset, so a recycled row reports the position
        // captured in this call rather than one from an earlier binding.
        holder.getView(R.id.iv_news_close).setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
            }
        });
        // Both views are hidden on each reset so that a recycled row does not keep the subscribe
        // info or play icon from the item it showed before.
        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        holder.setVisibility(R.id.iv_play_news, View.GONE);
    }

    /**
     * For list type 111 the praise count and the liked or unliked icon are filled in and shown;
     * other list types hide the count.
     */
    @Override
    public void setAdapterType(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        if (getAdapter().listType == 111) {
            TextView tvPraise = holder.getTextView(R.id.tv_praise_count);
            tvPraise.setVisibility(View.VISIBLE);
            tvPraise.setText(StringUtils2.formatCount(itemBean.getMediaDetailPraiseCount()));
            Drawable drawable;
            // The icon follows the item's praised state: ic_praise when mediaNewsIsPraise() is
            // true, otherwise ic_un_praise.
            if (itemBean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // the intrinsic minimum size first; otherwise the icon would have zero size.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
    }
}
