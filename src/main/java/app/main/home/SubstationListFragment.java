/*
 * Shows the second-level channels of one sub-site channel as a three-column grid with no paging.
 * The list is fetched once in initData from a channel JSON selected by the channelCode argument.
 * Tapping a channel either opens it directly or opens the detail route with that channel.
 */
package app.main.home;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import api.ChannelApi;

import com.dravator.basic.core.base.BaseListFragment;
import app.config.RxLifecycleUtils;

import app.home.SubstationAdapter;

import app.util2.RouteNavigator;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.decoration.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.List;
import com.dravator.basic.common.widget.EmptyLayout;

/**
 * <p>Description  : 分站二级.</p>
 */
public class SubstationListFragment extends BaseListFragment {

    public String channelCode;

    public static SubstationListFragment newInstance(String channelCode) {
        // Stores the code under channelCode, the key initBundle reads back.
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", channelCode);
        SubstationListFragment fragment = new SubstationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new SubstationAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Three equal columns per row.
        return new GridLayoutManager(context, 3);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // 20dp and 10dp are converted to pixels for SpaceItemDecoration.
        return new SpaceItemDecoration((int) DeviceUtils.dp2px(context, 20.0F), (int) DeviceUtils.dp2px(context, 10.0F));
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // A missing argument leaves channelCode null, which String.format writes into the
            // request path as the text null.
            channelCode = bundle.getString("channelCode");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // State 2 is set before the request and replaced with 4 when a reply arrives. A reply with
        // an empty or null list switches to 3. A failure also switches to 3. A null result leaves
        // the earlier state in place.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // The reply is observed on the main thread so the adapter and the empty layout can be
        // updated directly.
        RetrofitManager.getInstance()
                .create(ChannelApi.class)
                .getChannelJson(String.format("https://portal.example/json/channel/%s.channeljson", channelCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<ChannelListResult>() {
                    @Override
                    public void onNext(ChannelListResult channelListResult) {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        if (channelListResult != null) {
                            List<ChannelBean> channelList = channelListResult.getList();
                            if (channelList != null && !channelList.isEmpty()) {
                                // setList replaces any earlier items.
                                adapter.setList(channelList);
                            } else {
                                emptyLayout.setErrorType(3);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        emptyLayout.setErrorType(3);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The list is loaded once in initData, so the recycler mode is NONE and loadMoreData below
        // is left empty.
        setRecyclerMode(RecyclerMode.NONE);
        recyclerView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
    }

    @Override
    public void loadMoreData(RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The cast matches the ChannelBean items that initData puts into the adapter. Every type
        // other than 5 goes to the detail route, with the bean under the channel key.
        ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
        if (channelBean.getChannelType() == 5) {
            // 类型为5的栏目直接打开
            RouteNavigator.openChannel(context, channelBean);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channelBean);
            RouteNavigator.openRouteWithBundle("/main/SubstationDetailActivity", bundle);
        }
    }
}
