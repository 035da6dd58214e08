/*
 * Binds a topic card inside a news list, acting only on items of content type 6 that carry a topic
 * bean. bindData styles the header logo, title and header click, then stores the card's nested
 * RecyclerView in a field and passes it to the vertical layout for cover style 1 or to the
 * horizontal layout for any other style. The horizontal path reuses a suitable layout manager and
 * adapter left by an earlier bind, while the vertical path builds new ones each time from the
 * outer adapter's settings. bindDataPayloads acts on the recyclerView field set by the last such
 * bind, forwarding payloads to a nested NewsListAdapter and starting or stopping the carousel.
 */
package com.dravator.basic.core.holder;

import app.util.ColorParser;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import app.constant.ApiUrls;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;

import java.util.List;

import app.config.AppConfig;
import app.config.ViewCaptureUtils;

import app.util2.CarouselHelper;
import app.util2.ListDividers;
import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

/**
 * 描述：专题
 */

public class TopicStyleHolder extends NewsCardViewHolder {
    /**
     * Nested list of the topic's cover items; null until bindData reaches a content-type-6 item
     * with a topic bean, and reassigned from R.id.recyclerView on every such bind.
     */
    protected RecyclerView recyclerView;

    public TopicStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Default item type given to the NewsMultiTypeAdapter that the horizontal path builds;
     * subclasses override it to pick a different item type.
     */
    public int getAdapterType() {
        return 3;
    }

    /**
     * Lays the cover list out horizontally, keeping any layout manager, decoration and adapter a
     * previous bind left when they fit. Needs recyclerView assigned and a non-null topic bean,
     * both of which bindData ensures before calling.
     */
    public void handleHorizontalStyle(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        final NewsTopicBean topicContent = newsItemBean.getTopicBean();
        // Only set when missing or not horizontal, so a recycled horizontal holder keeps its
        // scroll state and layout manager.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() != LinearLayoutManager.HORIZONTAL) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // Added only when the list has no decoration yet, so rebinds do not stack dividers; a
        // decoration left by the vertical path also stays in place.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(holder.mContext));
        }
        final List<NewsItemBean> mNewsItemBeanList = topicContent.getCoverList();

        // Only when the flag is on and the layout has an ImageView with id iv_bg; the blur source
        // is the first cover's carousel image, and with a null or empty cover list an empty URL is
        // passed with the placeholder drawable.
        if (AppConfig.isTopicBlurBgEnabled() && holder.getViewOrNull(R.id.iv_bg) instanceof ImageView) {
            String url = "";
            if (mNewsItemBeanList != null && !mNewsItemBeanList.isEmpty()) {
                final NewsItemBean newsItemBean1 = mNewsItemBeanList.get(0);
                url = newsItemBean1.getCarouselImgUrl();
            }
            holder.setImgBlurOnly(R.id.iv_bg, url, R.drawable.vc_default_image_empty);

        }
        NewsMultiTypeAdapter adapter;
        if (!(recyclerView.getAdapter() instanceof NewsMultiTypeAdapter)) {
            adapter = new NewsMultiTypeAdapter(holder.getContext());
            adapter.setDefaultType(getAdapterType());
            recyclerView.setAdapter(adapter);
        } else {
            // Cast holds because only this method installs a NewsMultiTypeAdapter; a
            // NewsListAdapter left by a vertical bind is replaced above instead.
            adapter = (NewsMultiTypeAdapter) recyclerView.getAdapter();
        }
        // The cover list is handed over as is, null included.
        adapter.setList(mNewsItemBeanList);
        // Replaced on every bind so the lambda captures the current topic; a click first stores
        // the topic id in the static ApiUrls.topicId, then opens the item and reports the click to
        // analytics.
        adapter.setItemClickListener((position,
                                      item, view) -> {
            ApiUrls.topicId = topicContent.getId();

            final NewsItemBean newsItemBean1 = (NewsItemBean) item;
            RouteNavigator.openNewsItem(holder.getContext(), newsItemBean1);
            AnalyticsManager.getInstance().trackNewsListClick(newsItemBean1.getId(), newsItemBean1.getTitle(),
                    newsItemBean1.getChannelId(), newsItemBean1.getChannelName(), newsItemBean1.getUrl()
            );

        });
        // Runs after the adapter and list are installed above; adds 6dp bottom padding to the item
        // root when the layout has one, then lets CarouselHelper fill the adapter from the cover
        // list.
        if (AppConfig.isTopicCarouselEnabled()) {
            View rl_item_root = holder.getViewOrNull(R.id.rl_item_root);
            if (rl_item_root != null) {
                rl_item_root.setPadding(0, 0, 0, SizeUtils.dp2px(6));
            }
            CarouselHelper.INSTANCE.fillAdapter(recyclerView, mNewsItemBeanList);
        }


    }

    /**
     * Lays the cover list out vertically. Unlike the horizontal path, it installs a new vertical
     * layout manager and a new NewsListAdapter on every bind, so no adapter state carries over
     * from a recycled view.
     */
    public void handleVerticalStyle(XYBaseViewHolder holder, NewsItemBean newsItemBean) {
        TextView headerTitle = holder.getView(R.id.tv_title);
        headerTitle.setVisibility(View.VISIBLE);

        final NewsTopicBean topicContent = newsItemBean.getTopicBean();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider depends on the theme list style: style 2 uses the ListDividers default, any
        // other style a DividerDecoration; it is added only when no decoration exists, so one left
        // by the horizontal path stays.
        if (recyclerView.getItemDecorationCount() == 0) {
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                recyclerView.addItemDecoration(ListDividers.createDefaultDivider(holder.getContext()));
            } else {
                recyclerView.addItemDecoration(new DividerDecoration(holder.getContext()));
            }
        }
        // The properties map and channel are copied from the outer adapter so nested rows share
        // the outer list's settings.
        final NewsListAdapter newsListAdapter = new NewsListAdapter(holder.getContext());
        newsListAdapter.setPropertiesMap(getAdapter().getPropertiesMap());
        newsListAdapter.setChannel(getAdapter().getChannel());
        recyclerView.setAdapter(newsListAdapter);
        newsListAdapter.setEditMode(true);
        final List<NewsItemBean> mNewsItemBeanList = topicContent.getCoverList();
        // Mutates the shared cover beans before setItems: each bean's small cover field is
        // overwritten with its carousel image URL. A null or empty list skips the loop.
        if (mNewsItemBeanList != null && !mNewsItemBeanList.isEmpty()) {
            for (NewsItemBean newsItemBean1 : mNewsItemBeanList) {
                newsItemBean1.setMCoverImg_s(newsItemBean1.getCarouselImgUrl());
            }
        }
        newsListAdapter.setItems(true, mNewsItemBeanList);

        newsListAdapter.setItemClickListener((position, item, view) -> {
            ApiUrls.topicId = topicContent.getId();
            NewsItemBean newsItemBean1 = (NewsItemBean) item;
            RouteNavigator.openNewsItemAt(view, holder.getContext(), newsItemBean1, null, null, null);
            AnalyticsManager.getInstance().trackNewsListClick(newsItemBean1.getId(), newsItemBean1.getTitle(),
                    newsItemBean1.getChannelId(), newsItemBean1.getChannelName(), newsItemBean1.getUrl()
            );
        });
        // Row view clicks are forwarded to the outer adapter's listener when one is set, passing
        // the nested adapter rather than the outer one.
        newsListAdapter.setItemViewClickListener((itemAdapter, view, position) -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(newsListAdapter, view, position);
            }
        });
        // Layouts without a v_divider view finish binding here.
        View v_divider = holder.getViewOrNull(R.id.v_divider);
        if (v_divider == null) {
            return;
        }
        // Theme list style 2 gives color 0, which is fully transparent; any other style uses the
        // card background color.
        v_divider.setBackgroundColor(AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2 ? 0 : holder.getContext().getResources().getColor(R.color.color_card_bg));
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Any other content type gets only the superclass binding; a missing topic bean also stops
        // here, before recyclerView is assigned.
        if (newsItemBean.getContentType() == 6) {
            final NewsTopicBean topicContent = newsItemBean.getTopicBean();
            if (topicContent == null) return;


            int themeColor = AppThemeInstance.getInstance().getThemeColor();
            ImageView iv_logo = holder.findViewById(R.id.iv_logo);
            if (iv_logo != null) {
                ViewGroup.LayoutParams layoutParams = iv_logo.getLayoutParams();
                // Branches are tried in order: a theme-tinted topic icon for style 1 or 2, then
                // the 30dp app icon for style 1, then a 20dp image logo for style 2, else a
                // rendered tag bitmap. For example, style 2 with both the tinted and image flags
                // on takes the tinted branch because it is tested first.
                if (AppConfig.isTintedTopicLogo() && (topicContent.getCoverStyle() == 1 || topicContent.getCoverStyle() == 2)) {
                    iv_logo.setImageDrawable(ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_yw_topic));
                    iv_logo.setColorFilter(themeColor);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else if (AppConfig.isAppIconTopicLogo() && topicContent.getCoverStyle() == 1) {
                    iv_logo.setImageResource(R.mipmap.icon);
                    layoutParams.width = SizeUtils.dp2px(30);
                    layoutParams.height = SizeUtils.dp2px(30);
                } else if (AppConfig.isImageTopicLogo() && topicContent.getCoverStyle() == 2) {
                    iv_logo.setImageResource(R.drawable.ic_dg_topic_logo);
                    layoutParams.width = SizeUtils.dp2px(20);
                    layoutParams.height = SizeUtils.dp2px(20);
                } else {
                    // Inflates the tag layout without a parent, gives its label a theme-colored
                    // rectangle with 4dp corners, and captures it as a bitmap; setColorFilter(0)
                    // replaces the theme tint that a recycled logo may carry from the first
                    // branch.
                    View inflate = LayoutInflater.from(holder.getContext()).inflate(R.layout.news_item_topic_tag, null);
                    TextView tv_label = inflate.findViewById(R.id.tv_label);
                    if (tv_label != null) {
                        tv_label.setBackground(ColorParser.createShapeDrawable(GradientDrawable.RECTANGLE, themeColor, themeColor, SizeUtils.dp2px(4)));
                    }
                    iv_logo.setColorFilter(0);
                    Bitmap bitmap = ViewCaptureUtils.shotViewBitmap(inflate);
                    iv_logo.setImageBitmap(bitmap);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Reassigning the params makes the size changes in every branch take effect.
                iv_logo.setLayoutParams(layoutParams);
            }

            final TextView headerTitle = holder.getView(R.id.tv_title);
            // A non-empty title is parsed as HTML; an empty or null title is set directly.
            if (!TextUtils.isEmpty(topicContent.getTitle())) {
                headerTitle.setText(Html.fromHtml(topicContent.getTitle()));
            } else {
                headerTitle.setText(topicContent.getTitle());
            }

            // Clicking the header stores the topic id, then opens the topic item itself under the
            // outer adapter's channel id and name.
            holder.getView(R.id.ll_header).setOnClickListener(view -> {
                ApiUrls.topicId = topicContent.getId();
                RouteNavigator.openNewsItemInChannelNames(holder.getContext(), newsItemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
            });

            // Must be assigned before either style method runs and before any payload bind, which
            // both read this field.
            recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            final int style = topicContent.getCoverStyle();
            // Style 1 is vertical; style 2 and every other value share the horizontal path.
            if (style == 1) {
                handleVerticalStyle(holder, newsItemBean);
            } else if (style == 2) {
                handleHorizontalStyle(holder, newsItemBean);
            } else {
                handleHorizontalStyle(holder, newsItemBean);
            }
        }
    }

    /**
     * Partial rebind: returns early on an empty payload list or when no topic bind has assigned
     * recyclerView yet. Each payload is forwarded to all rows of a nested NewsListAdapter, which
     * only the vertical path installs; the NewsMultiTypeAdapter is not notified.
     */
    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean item, int position, List<Object> list) {
        super.bindDataPayloads(holder, item, position, list);
        if (list.isEmpty()) return;
        if (recyclerView == null) return;

        for (Object o : list) {
            RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter = recyclerView.getAdapter();
            if (adapter instanceof NewsListAdapter) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), o);
            }
            if (o instanceof Integer) {
                // Only Integer payloads reach here, and the roll flag is read from the outer
                // item's style card.
                StyleCardBean extractBean = item.getStyleCardBean();
                if (((Integer) o).intValue() == NewsListAdapter.PAYLOAD_PLAY_STATE) {
                    // Play state (page paused) stops and like state (page resumed) restarts the
                    // carousel, only when the roll flag is 1; items without a style card are skipped.
                    if (extractBean != null && extractBean.getRoll() == 1) {
                        CarouselHelper.INSTANCE.stopAutoScroll(recyclerView);
                    }
                } else if (((Integer) o).intValue() == NewsListAdapter.PAYLOAD_LIKE_STATE) {
                    if (extractBean != null && extractBean.getRoll() == 1) {
                        CarouselHelper.INSTANCE.startAutoScroll(recyclerView);
                    }
                }
            }
        }
    }

}
