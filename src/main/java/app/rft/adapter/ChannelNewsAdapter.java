/*
 * Binds each NewsContentResult row to a channel card. The row's channel id is looked up in
 * channelMap, which setChannelMap must fill before rows bind, to get the logo and name. The row's
 * item list goes into a nested two-column grid driven by a MasRftTvNewsAdapter. Tapping a nested
 * item calls openRadioTelevision with type 1. That method copies the item's radio/television data
 * into an RTFLiveBean through a Gson round trip, routes to a web page, a no-live detail screen or
 * a live detail screen, and then posts count and integral events on the default EventBus.
 */
package app.rft.adapter;

import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.rft.R;

import java.util.Map;

import app.util.DisplayUtils;
import app.util2.RouteNavigator;
import app.decoration.SpaceItemDecoration;

public class ChannelNewsAdapter extends BaseQuickAdapter<NewsContentResult, BaseViewHolder> {

    /**
     * Channels keyed by channel id; while it is null, or lacks a row's id, convert leaves that
     * row's views untouched.
     */
    public Map<String, ChannelBean> channelMap;
    public ChannelNewsAdapter() {
        super(R.layout.item_mas_rft_tv);
    }

    /**
     * Fills a row only when its channel is found; every nested-list setup step is guarded so a
     * recycled row reuses what an earlier bind created.
     */
    @Override
    public void convert(BaseViewHolder helper, NewsContentResult item) {
        String channelId = item.getChannelId();

        ChannelBean channelBean = channelMap != null ? channelMap.get(channelId) : null;
        if (channelBean != null) {
            ImageView imageView = helper.getView(R.id.iv_logo);
            Glide.with(getContext())
                    .load(channelBean.getThumb())
                    .placeholder(R.drawable.vc_default_image_1_1)
                    .error(R.drawable.vc_default_image_1_1)
                    .into(imageView);
            helper.setText(R.id.tv_name, channelBean.getName());
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            // The layout manager, decoration and adapter survive view recycling, so each is
            // created only when absent; adding the decoration on every bind would stack spacing
            // again each time the row is reused.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            if (recyclerView.getItemDecorationCount() == 0) {
                // Spacing is 20dp turned into pixels for the current screen density.
                int space = DisplayUtils.dpToPx(20.0F);
                recyclerView.addItemDecoration(new SpaceItemDecoration(space));
            }
            if (recyclerView.getAdapter() == null) {
                MasRftTvNewsAdapter adapter = new MasRftTvNewsAdapter();
                recyclerView.setAdapter(adapter);
                // Nested taps always open with type 1, which later selects event code 22.
                adapter.setOnItemClickListener((adapter1, view, position) -> onChannelItemClick(adapter1, view, position));
            }

            ((MasRftTvNewsAdapter)recyclerView.getAdapter()).setList(item.getList());

        }

    }

    public void setChannelMap(Map<String, ChannelBean> channelMap) {
        this.channelMap = channelMap;
    }

    /**
     * The nested adapter holds NewsItemBean items, so the item at the tapped position is cast to
     * that type.
     */
    private void onChannelItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        openRadioTelevision(newsItemBean, 1);
    }


    /**
     * Routes by the converted bean's link type and url, then posts events. type is stored as
     * RTFType in the no-live and live bundles and picks the event code: 2 gives 23, any other
     * value gives 22. It returns without routing or posting when the item has no radio/television
     * bean or the conversion fails.
     */
    public final void openRadioTelevision(NewsItemBean bean, int type) {
        RadioTelevisionBean radioTelevisionBean = bean.getRadioTelevisionBean();
        if (radioTelevisionBean == null) {
            return;
        }
        RTFLiveBean rtfLiveBean = null;
        try {
            // Serialising to JSON and parsing back copies every field whose JSON name both classes
            // share into a new RTFLiveBean; any exception is printed and leaves rtfLiveBean null.
            Gson gson = new Gson();
            String radioTelevisionJson = gson.toJson(radioTelevisionBean);
            rtfLiveBean = gson.fromJson(radioTelevisionJson, RTFLiveBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rtfLiveBean == null) {
            return;
        }

        // Link type 1 opens otherUrl in the web route with WebBean type 4 and asks the page to
        // take its title from the HTML.
        if (rtfLiveBean.getLinkType() == 1) {//外链
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, rtfLiveBean.getTitle(), rtfLiveBean.getOtherUrl()))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
        } else {
            // A null or empty url sends flat channel, cover, program and chat fields plus the
            // whole bean to the no-live screen; otherwise the bean goes to the live detail screen.
            if (TextUtils.isEmpty(rtfLiveBean.getUrl())) {
                //跳到无直播的详情
                Bundle bundle = new Bundle();
                bundle.putString("channelId", rtfLiveBean.getId());
                bundle.putString("programCover", rtfLiveBean.getCoverImg_s());
                bundle.putInt("RTFType", type);
                bundle.putString("programName", rtfLiveBean.getLiveProgramName());
                bundle.putString("roomId", rtfLiveBean.getRoomId());
                bundle.putInt("chatRoomType", rtfLiveBean.getChatRoomType());
                bundle.putInt("chatType", rtfLiveBean.getChatType());
                bundle.putParcelable("rftBean", rtfLiveBean);

                RouteNavigator.openRouteWithBundle("/rft/RftWithOutLiveActivity", bundle);
            } else {
                //跳转到直播详情
                Bundle bundle = new Bundle();
                bundle.putParcelable("RTFLiveBean", rtfLiveBean);
                bundle.putInt("RTFType", type);
                bundle.putString("roomId", rtfLiveBean.getRoomId());
                bundle.putInt("chatType", rtfLiveBean.getChatType());
                bundle.putString("roomId", rtfLiveBean.getRoomId());
                bundle.putInt("chatRoomType", rtfLiveBean.getChatRoomType());
                bundle.putInt("chatType", rtfLiveBean.getChatType());
                RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle);
            }
        }
        // Events are posted after every routed case, including the external link.
        if (2 == type) {
            EventBus.getDefault().post(new AddCountEvent(rtfLiveBean.getId(), 23, 0));
            EventBus.getDefault().post(new AddIntegralEvent(rtfLiveBean.getId(), 23, 0));
        } else {
            EventBus.getDefault().post(new AddCountEvent(rtfLiveBean.getId(), 22, 0));
            EventBus.getDefault().post(new AddIntegralEvent(rtfLiveBean.getId(), 22, 0));
        }
    }
}
