/*
 * Lists subscribable media accounts as cards in a RecyclerView. onCreateViewHolder picks one of
 * two card layouts from style, and onBindViewHolder fills each card from its item's SubscribeBean.
 * Bind also wires card taps and follow-button taps through the dispatch methods to the single
 * SubscribeActionListener. style has to be set before holders are created, because it picks the
 * inflated layout while bind reads it again to hide views. A follow tap is dropped when
 * RouteNavigator.isNotLoggedIn() returns true; otherwise the tapped view is stored in followView
 * before the listener runs.
 */
package app.news.adapter;

import app.util.DeviceUtils2;
import app.util.ImageLoader;
import app.util.StringUtils2;
import app.config.AppConfig;
import app.login.UserManager;
import app.util2.RouteNavigator;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.FollowButton;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder> {

    public final Context context;

    /**
     * The list given here is kept as the backing list. updateItems appends into it, so appending
     * needs a list that accepts addAll.
     */
    public List<NewsItemBean> items;

    /**
     * May be null; both dispatch methods then do nothing beyond the login check and followView
     * update.
     */
    public SubscribeActionListener listener;

    /**
     * Holds the follow button from the most recent follow tap that passed the login check. It is
     * set before the listener is called.
     */
    public View followView;

    /**
     * A value of 1 selects the compact card: the other layout, no follow button and no
     * description. Any other value gives the full card.
     */
    public int style;

    public SubscribeAdapter(Context context, List<NewsItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * With refresh set, the given list becomes the backing list; otherwise its items are appended
     * to the current one. Either way notifyDataSetChanged redraws every card.
     */
    public void updateItems(boolean refresh, List<NewsItemBean> items) {
        if (refresh) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<NewsItemBean> getItems() {
        return items;
    }

    public SubscribeActionListener getListener() {
        return listener;
    }

    public final void dispatchContentClick(SubscribeBean subscribeBean, View v) {
        if (listener != null) {
            listener.onContentClick(subscribeBean);
        }
    }

    public final void dispatchFollowClick(SubscribeBean subscribeBean, View v) {
        // The login check comes first, so a logged-out tap neither changes followView nor reaches
        // the listener.
        if (RouteNavigator.isNotLoggedIn()) {
            return;
        }
        this.followView = v;
        if (listener != null) {
            listener.onFollowClick(subscribeBean, v);
        }
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder subscribeViewHolder, int position) {
        NewsItemBean newsItemBean = items.get(position);
        SubscribeBean subscribeBean = newsItemBean.getSubscribeBean();

        // Listeners are set again on every bind, so a recycled holder reports the bean of its
        // current position rather than an earlier one.
        subscribeViewHolder.rootView.setOnClickListener(v -> dispatchContentClick(subscribeBean, v));
        subscribeViewHolder.followButton.setOnClickListener(v -> dispatchFollowClick(subscribeBean, v));

        // Only isSubscribe equal to 1 shows the button as followed.
        subscribeViewHolder.followButton.setFollowed(subscribeBean.getIsSubscribe() == 1);
        boolean containsMedia = UserManager.getInstance().containsMedia(subscribeBean.getId());
        // Style 1 takes the button out of the layout. Otherwise, a media id that UserManager
        // already contains hides the button but keeps its space. In every other case the button is
        // shown.
        if (style == 1) {
            subscribeViewHolder.followButton.setVisibility(View.GONE);
        } else if (containsMedia) {
            subscribeViewHolder.followButton.setVisibility(View.INVISIBLE);
        } else {
            subscribeViewHolder.followButton.setVisibility(View.VISIBLE);
        }
        subscribeViewHolder.nameView.setText(subscribeBean.getName());
        // An empty or null description falls back to the account name before conversion to display
        // text.
        String desc = TextUtils.isEmpty(subscribeBean.getDescription()) ? subscribeBean.getName() : subscribeBean.getDescription();
        subscribeViewHolder.descView.setText(StringUtils2.toDisplayText(desc));
        subscribeViewHolder.descView.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
        subscribeViewHolder.verifiedView.setVisibility(subscribeBean.getIsVipAuthentication() == 1 ? View.VISIBLE : View.GONE);

        ImageLoader.loadImage(3, context, subscribeViewHolder.logoView, subscribeBean.getLogo(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        int listStyle = AppThemeInstance.getInstance().getAppTheme().getListStyle();
        // The cast needs the RecyclerView's layout manager to supply margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) subscribeViewHolder.rootView.getLayoutParams();
        // List style 2 puts cards flush together; any other style leaves an 8dp gap below each
        // card.
        if (listStyle == 2) {
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.bottomMargin = SizeUtils.dp2px(8);
        }
        // With fixed card width enabled, every card is 96dp wide, whatever the layout gives.
        if (AppConfig.isFixedCardWidth()) {
            layoutParams.width = (int) DeviceUtils2.dpToPxGlobal(96);
        }
        subscribeViewHolder.rootView.setLayoutParams(layoutParams);
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(style == 1 ? R.layout.item_news_style_card_media_type_one : R.layout.item_news_style_card_media, parent, false);
        // The same background is applied to both card layouts, replacing any background set in the
        // layout.
        v.setBackgroundResource(R.drawable.shape_horizontal_video_bg);
        return new SubscribeViewHolder(v);
    }

    public void setListener(SubscribeActionListener listener) {
        this.listener = listener;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView logoView;
        public TextView nameView;
        public FollowButton followButton;
        public TextView descView;
        public ImageView verifiedView;

        /**
         * Child views are looked up once per created view and reused on every bind. A layout
         * without one of these ids leaves that field null.
         */
        public SubscribeViewHolder(View v) {
            super(v);
            rootView = v;
            logoView = v.findViewById(R.id.img_icon);
            nameView = v.findViewById(R.id.tv_name);
            followButton = v.findViewById(R.id.follow_btn);
            descView = v.findViewById(R.id.tv_desc);
            verifiedView = v.findViewById(R.id.iv_v);
        }
    }

    /**
     * onFollowClick receives the tapped button, which is also the view stored in followView.
     */
    public interface SubscribeActionListener {
        void onContentClick(SubscribeBean subscribeBean);
        void onFollowClick(SubscribeBean subscribeBean, View followView);
    }

}
