/*
 * Binds one live card. The live comes from the style card's first content entry, or else from the
 * item itself. bindData shows its title, cover, a state text chosen from the start time and the
 * live state, and the appointment button. bindDataPayloads goes through the same getLive and
 * redraws only the button when the PAYLOAD_APPOINTMENT payload arrives. bindAppointment reads the
 * appointed flag from CacheRepository on every call, so a payload notify is enough to update the
 * button's label and selected state without reloading the cover.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import app.config.DateUtils2;
import app.data.CacheRepository;
import app.news.adapter.NewsListAdapter;
import app.util.ImageLoader;

/**
 * Live card of the live-news list (type 502): the first live of the style card with its cover,
 * title and state. A live that has not started shows its start time and the appointment button
 * (group_iv_operate_first, handled by the list's child click); payload 666 redraws that button.
 */
public class NewsSTLiveHolder extends BaseNewsHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public static final int PAYLOAD_APPOINTMENT = 666;

    public NewsSTLiveHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * The style card's first content entry wins whenever the card has a non-empty content list,
     * even if that entry holds no live. The item's own live is used only when the card or its list
     * is null or empty. Either path may return null.
     */
    public static LiveNewBean getLive(NewsItemBean item) {
        StyleCardBean card = item.getStyleCardBean();
        if (card != null && card.getContentList() != null && !card.getContentList().isEmpty()) {
            return card.getContentList().get(0).getNewLiveBean();
        }
        return item.getNewLiveBean();
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        LiveNewBean live = getLive(item);
        // Without a live, only the title and the button are set. The cover and state views keep
        // whatever an earlier bind put there.
        if (live == null) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setVisibility(R.id.group_iv_operate_first, false);
            return;
        }
        holder.setText(R.id.tv_title, live.getTitle());
        ImageLoader.loadImage(0, holder.getContext(), holder.getImageView(R.id.iv_cover), live.getCoverImg(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // For example, if the start time is 10:00 and it is now 09:30, the card shows the
        // formatted start time with the start suffix and the button. After 10:00, live state 3
        // picks the replay label and any other state picks the on-air label.
        boolean notStarted = System.currentTimeMillis() < DateUtils2.toMillis(live.getStartTime());
        String state;
        if (notStarted) {
            state = DateUtils2.formatDate(live.getStartTime(), "MM-dd HH:mm") + " 开始";
        } else if (live.getLiveState() == 3) {
            state = "直播回顾";
        } else {
            state = "直播中";
        }
        holder.setText(R.id.tv_live_state, state);
        // bindAppointment still runs when the button is hidden, so its label and selected state
        // are always in step with the cache.
        holder.setVisibility(R.id.group_iv_operate_first, notStarted);
        bindAppointment(holder, live);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> payloads) {
        LiveNewBean live = getLive(item);
        // PAYLOAD_APPOINTMENT is boxed to Integer 666 and matched by equals. Any other payload, or
        // a null live, redraws nothing.
        if (live != null && payloads.contains(PAYLOAD_APPOINTMENT)) {
            bindAppointment(holder, live);
        }
    }

    public void bindAppointment(XYBaseViewHolder holder, LiveNewBean live) {
        // A new CacheRepository is made on each call. Appointed shows the booked label and sets
        // the button selected; otherwise it shows the booking label, unselected.
        boolean appointed = new CacheRepository(holder.getContext()).isAppointed(live.getId());
        holder.setText(R.id.tv_operate_first, appointed ? "已预约" : "预约");
        View button = holder.getView(R.id.group_iv_operate_first);
        button.setSelected(appointed);
    }
}
