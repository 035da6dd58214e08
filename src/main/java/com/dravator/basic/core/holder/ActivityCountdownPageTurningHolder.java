/*
 * Binds a channel header's list of countdown activities into a CarouselView3 page carousel. One
 * ActivityCountdownAdapter is created on the first non-empty bind and reused afterwards. Each bind
 * refreshes its data, stores the list in currentItemData for the click listener, and sets looping,
 * indicators and margins by item count. An Integer payload of 20020 passed to bindDataPayloads
 * replays the full bind.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ActivityCountdownResult;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.carousel.CarouselView3;

import app.news.adapter.ActivityCountdownAdapter;
import app.news.adapter.ChannelHeaderAdapter;

import app.config.AppConfig;

import app.util2.RouteNavigator;

import java.util.List;

public class ActivityCountdownPageTurningHolder extends BaseNewsHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {
    /**
     * Created lazily on the first bind with non-empty data and kept for the holder's lifetime, so
     * later binds only swap its data.
     */
    private ActivityCountdownAdapter adapter;
    /**
     * List from the most recent non-empty bind; the click listener indexes into it by position.
     */
    private List<ActivityCountdownResult.ActivityBean> currentItemData;

    public ActivityCountdownPageTurningHolder(ChannelHeaderAdapter channelHeaderAdapter) {
        super(channelHeaderAdapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder xyBaseViewHolder, ChannelHeaderData channelHeaderData, int position) {
        final List<ActivityCountdownResult.ActivityBean> itemData = channelHeaderData.getItemData();
        CarouselView3 carouselView = xyBaseViewHolder.findViewById(R.id.cv_countdown_activity);
        // Reset runs before the emptiness check, so a null or empty list leaves the carousel
        // cleared rather than showing earlier pages.
        carouselView.reset();
        if (itemData != null && !itemData.isEmpty()) {
            if (adapter == null) {
                // The click listener below resolves clicks against the list from the latest bind.
                adapter = new ActivityCountdownAdapter(itemData);
                adapter.setOnItemClickListener((bean, position1) -> {
                    // A null or empty link does nothing; any other link opens as a web page.
                    String link = currentItemData.get(position1).getLink();
                    if (!TextUtils.isEmpty(link))
                        RouteNavigator.openWebUrlSimple(xyBaseViewHolder.getContext(), link);
                });
            }

            carouselView.setIndicatorColors(Color.parseColor("#ffdedede"), AppThemeInstance.getInstance().getThemeColor());
            // Two or more items loop and show indicators. A single item turns looping off, sets
            // the bottom margin to 0 and hides the indicators.
            if (itemData.size() > 1) {
                if (AppConfig.useIndicatorMargin()) {
                    carouselView.setIndicatorsBottomMargin(4);
                } else {
                    carouselView.setCarouselBottomMargin(10);
                }
                carouselView.setInfinite(true);
                carouselView.setIndicatorsVisibility(View.VISIBLE);
            } else {
                carouselView.setInfinite(false);
                carouselView.setCarouselBottomMargin(0);
                carouselView.setIndicatorsVisibility(View.GONE);
            }
            // Assigned before setData and setPages so that a click on a newly shown page reads the
            // same list the adapter holds.
            currentItemData = itemData;
            adapter.setData(itemData);
            carouselView.setPages(adapter);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, ChannelHeaderData data, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, data, position, payloads);
        if (!payloads.isEmpty()) {
            // Every Integer payload equal to 20020 triggers a rebind, so two such payloads in one
            // batch bind twice; other payloads are ignored here.
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    if ((int) payload == 20020) {
                        bindData(holder, data, position);
                    }
                }
            }
        }
    }
}
