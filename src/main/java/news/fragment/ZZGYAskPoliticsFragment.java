/*
 * Builds a news page whose list header holds a carousel and a channel navigation row, with
 * articles below. initBannerHeader inflates the header once, and both the channel handler and the
 * banner handler call it first, so those two results can arrive in either order. The channel list
 * fills ChannelNavAdapter, banner items fill the carousel, and news pages go through the base
 * handler.
 */
package news.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.CarouselView2;
import com.dravator.carousel.OnItemClickListener;

import banner.BannerAdapter;

import news.adapter.ChannelNavAdapter;
import app.util.ImageLoader;
import app.util2.RouteNavigator;
import news.NewsFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/fragment/ZZGYAskPoliticsFragment")
public class ZZGYAskPoliticsFragment extends NewsFragment {
    public CarouselView2<NewsItemBean> carousel;
    public RecyclerView midNavRecycler;
    public ChannelNavAdapter channelAdapter;

    @Override
    public void getData() {
        // Requests news for the parent channel at the current page.
        presenter.requestNewsData(channel, pageNum);
    }

    @Override
    public void initBannerHeader() {
        if (bannerView == null) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.layout_header_zzgy_ask_politics, null);

            carousel = bannerView.findViewById(R.id.carousel);
            midNavRecycler = bannerView.findViewById(R.id.rv_mid_nav);
        }

        // Adds the header only while the adapter has none, so repeated calls keep a single copy.
        if (adapter.getHeaderLayoutCount() < 1) {
            adapter.addHeaderView(bannerView);
        }
    }

    @Override
    public void handleChannelListByCode(ChannelListResult result) {
        initBannerHeader();

        channelList = result.getList();
        if (channelAdapter == null) {
            channelAdapter = new ChannelNavAdapter();
        }
        // The adapter is attached on every call. A null or empty list hides the row and clears
        // stale entries.
        midNavRecycler.setAdapter(channelAdapter);
        if (channelList != null && channelList.size() > 0) {
            // 设置新数据
            midNavRecycler.setVisibility(View.VISIBLE);
            channelAdapter.setList(this.channelList);
        } else {
            // 无数据，隐藏
            midNavRecycler.setVisibility(View.GONE);
            channelAdapter.setList(new ArrayList<ChannelBean>()); // 清空数据
        }
    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        handleNewsContentResult(result);
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {
        initBannerHeader();

        final List<NewsItemBean> list = result.getList();
        // Each non-empty result sets a new page adapter with scale 1.0, no indicators, and clicks
        // that open the item. A null or empty list hides the carousel.
        if (list != null && !list.isEmpty()) {
            if (carousel == null) {
                carousel = new CarouselView2<>(context);
            }

            carousel.setVisibility(View.VISIBLE);
            carousel.setPages(new BannerAdapter<NewsItemBean>() {
                @Override
                public void bind(View view, NewsItemBean data) {
                    ImageView iv_img = view.findViewById(R.id.iv_img);
                    ImageLoader.loadImage(0, getContext(), iv_img, data.getCarouselImg(),
                            R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.layout_carousel_img;
                }
            }, list);
            carousel.setScale(1.00f);
            carousel.setIndicatorsVisibility(View.GONE);
            carousel.setOnItemClickListener((OnItemClickListener<NewsItemBean>) (viewModel, position) -> onBannerItemClick(viewModel, position));
            // The root background turns transparent only when banner items exist.
            rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
        } else {
            carousel.setVisibility(View.GONE);
        }
    }

    private void onBannerItemClick(NewsItemBean viewModel, int position) {
        RouteNavigator.openNewsItem(context, viewModel);
    }
}
