package app.rft;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import app.config.AppConfig;
import app.rft.adapter.EerduosChannelAdapter;
import app.rft.adapter.EerduosProgramAdapter;
import app.util2.RouteNavigator;

/**
 * Radio/TV live page of the route /rft/rftEEDSFragment: the live channels of one kind ("type": 1
 * TV, 2 radio) in a strip above the featured programmes. A channel opens its live screen, a
 * programme its on-demand detail.
 */
@Route(path = "/rft/rftEEDSFragment")
public class RftLiveFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding>
        implements RtfListWrapper.View {
    @Autowired(name = "type")
    public int rtfType;
    @Autowired(name = "channel")
    public ChannelBean channel;
    public RtfListWrapper.Presenter presenter;
    public EerduosChannelAdapter channelAdapter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new EerduosProgramAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 2);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        channelAdapter = new EerduosChannelAdapter();
        channelAdapter.setOnItemClickListener((a, v, position) -> {
            RTFLiveBean bean = channelAdapter.getItem(position);
            channelAdapter.setSelectedId(bean.getId());
            RFTFragment.skipChannelDetail(bean, rtfType);
        });
        RecyclerView channelList = new RecyclerView(context);
        channelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        channelList.setAdapter(channelAdapter);
        adapter.addHeaderView(channelList);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        rtfType = getArguments() == null ? 0 : getArguments().getInt("type");
        ARouter.getInstance().inject(this);
        presenter = new RtfListPresenter(context, this);
        emptyLoad.showLoading();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        LiveListParams params = new LiveListParams();
        params.setType(rtfType);
        presenter.requestLiveList(params);
        loadPrograms();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadPrograms();
    }

    private void loadPrograms() {
        ChoiceListParams params = new ChoiceListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setType(rtfType);
        presenter.requestVodNoCategoryList(params);
    }

    @Override
    public void handleLiveListResult(LiveListResult result) {
        emptyLoad.hide();
        List<RTFLiveBean> list = result.getList();
        channelAdapter.setList(list);
        if (list != null && !list.isEmpty() && channelAdapter.getSelectedId() == null) {
            channelAdapter.setSelectedId(list.get(0).getId());
        }
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        emptyLoad.hide();
        List<ProgramBean> list = result.getList();
        noMoreData(list == null || list.size() < pageSize);
        finishRefreshLayout();
        refreshLayout.setEnableLoadMore(!noMoreData);
        if (isRefresh) {
            adapter.setList(list);
        } else if (list != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void handleError(boolean fromServer, String model, int code, String msg) {
        finishRefreshLayout();
        if (adapter.getData().isEmpty() && channelAdapter.getData().isEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ProgramBean program = (ProgramBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("channelId", program.getChannelId());
        bundle.putString("programId", program.getId());
        bundle.putString("programCover", program.getCover());
        bundle.putString("programName", program.getProgramName());
        bundle.putInt("RTFType", rtfType);
        RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(rtfType), bundle);
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }
}
