/*
 * Shows a video-on-demand list in one of two modes chosen by the type argument: type 0 has a
 * horizontally paged program row above a vertical snippet list, and any other type shows only a
 * list of recommended snippets. Arguments arrive through initBundle, then initData creates the
 * presenter and getData starts a request chain whose replies come back through the handle methods:
 * a detail request when no programBean was passed, then the program list or the snippet list.
 * Selection state is shared through pid, the beans' select flags and inPlaybackMode, which tells
 * selectItem and setVideoListStatus whether the program row or the snippet list is active. Each
 * selection is posted on EventBus as a ChangeVodProgramEvent.
 */
package app.rft;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.core.base.ActivityLauncherKt;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramListLogic;
import com.dravator.basic.dao.logic.rtf.RequestVodProgramSnippetListLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.params.rft.VodSnippetListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.activity.RftProgramMoreActivity;
import com.dravator.basic.rft.databinding.FragmentRftProgramVodListHorBinding;
import com.dravator.basic.rft.widget.CustomHorizontalFooter;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.config.AppFeatureConfig;
import app.decoration.ProgramItemDecoration;
import app.util.StringUtils2;
import app.util2.ProgramListCache;
import app.util2.RouteNavigator;
import app.rft.adapter.ProgramSelectAdapter;
import app.rft.adapter.ProgramSnippetAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Route(path = "/rft/RftProgramVodListHorFragment")
public class RftProgramVodListHorFragment extends BaseRecyclerFragment<FragmentRftProgramVodListHorBinding> implements RftProgramVodListWrapper.View {

    /**
     * pid holds the id of the selected program; it scopes snippet requests, it is the detail id
     * when type is 0, and when it is empty applyInitialSelection picks the first program.
     */
    public String pid, programId, snippetId;
    /**
     * currentPage is the program row's own page counter, separate from the inherited pageNum used
     * for snippets; it starts at 1, load-more raises it and a failed later page lowers it again.
     */
    public int type, currentPage = 1;
    public RftProgramVodListWrapper.Presenter presenter;
    /**
     * Adapter of the horizontal program row; it is created only in type 0, so it stays null in
     * type 1.
     */
    public ProgramSelectAdapter vodListAdapter;
    public boolean channelType;
    /**
     * Detail bean of the program or snippet; when it is null, getData fetches it first, and it is
     * inserted at the head of a list when the wanted item is not found there.
     */
    public VodProgramBean programBean;
    /**
     * True when the program row is the active list, false when the snippet list is; onResume
     * resets it from type and the click handlers set it.
     */
    public boolean inPlaybackMode = false;
    /**
     * Items already shown, used by filterDuplicates to drop repeats across pages; both start null
     * and are only created when programBean is inserted.
     */
    public Set<VodProgramBean> seenPrograms;
    public Set<VodProgramBean> seenSnippets;
    /**
     * Index of the last program picked in playback mode; a later snippet click in type 1
     * re-notifies that index.
     */
    public int lastClickedPosition = 0;
    public boolean moreListClickSameProgram;//更多弹窗列表选中的节目，与节目列表中正在播放的是同一个节目
    /**
     * Snippet list from the arguments; in type 1 it becomes the displayed list, and
     * showSnippetList may insert programBean at its head.
     */
    public ArrayList<VodProgramBean> vodList;

    /**
     * Without programBean both modes first request the detail, and handleVodSnippetData resumes
     * this same branching once it arrives. In type 1 a non-empty vodList from the arguments is
     * shown directly instead of being requested. Only type 0 shows the loading view.
     */
    private void getData() {
        if (type == 0) {
            //节目
            emptyLoad.showLoading();
            if (programBean == null) {
                requestVodDetail();
            } else {
                requestProgramList();
            }
        } else {
            //推荐片段
            if (programBean == null) {
                requestVodDetail();
            } else {
                if (vodList == null || vodList.isEmpty()) {
                    requestSnippetList();
                } else {
                    showSnippetList();
                }
            }
        }
    }

    /**
     * Passes the same argument keys that initBundle reads back, so renaming a key here means
     * renaming it there too. For a fragment route, ARouter's navigation returns the fragment
     * instance itself, hence the cast.
     */
    public static RftProgramVodListHorFragment navigate(String programId, String pid, String snippetId, boolean channelType, int type, int pageNum, VodProgramBean programBean, ArrayList<VodProgramBean> vodList) {
        return (RftProgramVodListHorFragment) ARouter.getInstance().build("/rft/RftProgramVodListHorFragment")
                .withString("programId", programId)
                .withString("PID", pid)
                .withString("snippetId", snippetId)
                .withInt("type", type)
                .withInt("page_num", pageNum)
                .withBoolean("channel_type", channelType)
                .withParcelable("programBean", programBean)
                .withParcelableArrayList("KEY_DATA", vodList)
                .navigation();
    }

    /**
     * 请求节目列表
     */
    private void requestProgramList() {
        VodProgramListParams params = new VodProgramListParams();
        // The program row pages by currentPage, not by the inherited pageNum that drives the
        // snippet list.
        params.setPageNum(currentPage);
        params.setPageSize(pageSize);
        params.setProgramId(programId);
        presenter.requestVodProgramList(params);
    }

    /**
     * Hands the loaded programs to the more-programs screen through ProgramListCache rather than
     * the intent, with currentPage as page_num; MoreResultCallback reads the list back from the
     * same cache.
     */
    private void openMoreActivity(View view) {
        Intent intent = new Intent(context, RftProgramMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelId", programId);
        bundle.putInt("RTFType", 1);
        bundle.putInt("page_num", currentPage);
        ProgramListCache.Companion.setList(vodListAdapter.getData());
        intent.putExtras(bundle);
        ActivityLauncherKt.startFragmentActivityForResult(this, intent, new MoreResultCallback(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // EventBus.register throws when the same subscriber is registered twice, so this check
        // keeps repeated initData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A presenter set earlier through setPresenter is kept; otherwise one is built with this
        // fragment as its view.
        if (presenter == null) {
            presenter = new RftProgramVodListPresenter(context, this);
        }
        getData();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The inherited list holds snippets in both modes.
        return new ProgramSnippetAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerBuilder.Builder(context)
                .setDrawable(R.drawable.shape_divider_small_gray)
                .setSize(SizeUtils.dp2px(12f))
                .build();
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // The fields are read before super.initBundle runs; missing keys default to type 0, page 1
        // and channel_type false.
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            programId = bundle.getString("programId");
            pid = bundle.getString("PID");
            snippetId = bundle.getString("snippetId");
            pageNum = bundle.getInt("page_num", 1);
            channelType = bundle.getBoolean("channel_type", false);
            programBean = bundle.getParcelable("programBean");
            vodList = bundle.getParcelableArrayList("KEY_DATA");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Only type 0 wires the program row: its own refresh layout with a horizontal footer pages
        // the programs, item clicks go to onHorizontalItemClick, and the more button opens the
        // more-programs screen.
        if (type == 0) {
            viewBinding.llProgram.setVisibility(View.VISIBLE);
            viewBinding.refreshLayoutWhole.setFooterView(new CustomHorizontalFooter(context));
            viewBinding.refreshLayoutWhole.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
                @Override
                public void onLoadingMore() {
                    // The counter is raised before the request; handleError rolls it back when
                    // this page fails.
                    currentPage++;
                    requestProgramList();
                }
            });
            vodListAdapter = new ProgramSelectAdapter(R.layout.layout_rft_program_vod_list_recy);
            vodListAdapter.setOnItemClickListener((adapter, view, position) -> {
                onHorizontalItemClick(adapter, view, position);
            });
            viewBinding.tvMore.setOnClickListener(this::openMoreActivity);
            viewBinding.programRecyclerview.setAdapter(vodListAdapter);
            viewBinding.programRecyclerview.addItemDecoration(new ProgramItemDecoration(context));
            // Pull-to-refresh of the snippet area is enabled only when channel_type was true.
            refreshLayout.setEnableRefresh(channelType);
        } else {
            viewBinding.llProgram.setVisibility(View.GONE);
            viewBinding.tvTitleSnippet.setText(R.string.related_recommend);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout srl) {
        super.onLoadMore(srl);
        // Load-more of the snippet list only; the program row pages separately through
        // onLoadingMore.
        requestSnippetList();
    }

    @Override
    public void onRefresh(RefreshLayout srl) {
        super.onRefresh(srl);
        // A full refresh forgets the selected program, so applyInitialSelection picks the first
        // one again. It restarts the program row at page 1 and posts an event with a null program
        // before reloading.
        pid = null;
        currentPage = 1;
        EventBus.getDefault().post(new ChangeVodProgramEvent(null, programId));
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen makes the program row active in type 0 and the snippet list in
        // type 1.
        if (type == 0) {
            inPlaybackMode = true;
        } else {
            inPlaybackMode = false;
        }
    }

    /**
     * 用于推荐的视频列表或视频片段，更改小视频的播放状态
     *
     * @param videoId 节目文稿id
     */
    public void setVideoListStatus(String videoId, boolean isPlaying) {
        // Routes the update to whichever list is active; inPlaybackMode stays false in type 1, so
        // the null program adapter is not used there.
        if (inPlaybackMode) {
            updateItemsStatus(vodListAdapter, videoId, isPlaying);
        } else {
            updateItemsStatus(adapter, videoId, isPlaying);
        }
    }

    /**
     * 更新所有项的播放状态
     */
    public final void updateItemsStatus(BaseQuickAdapter vodProgramBeanCommonAdapter, String videoId, boolean isPlaying) {
        // A null adapter is skipped. Every item gets a partial payload: 1 for the item whose id
        // matches videoId while playing, and 2 for all others. For example, videoId b playing on
        // [a,b,c] sends 2,1,2, and isPlaying false sends 2 to all.
        if (vodProgramBeanCommonAdapter != null) {
            for (int i = 0; i < vodProgramBeanCommonAdapter.getItemCount(); i++) {
                VodProgramBean data = (VodProgramBean) vodProgramBeanCommonAdapter.getItem(i);
                if (TextUtils.equals(data.getId(), videoId)) {
                    vodProgramBeanCommonAdapter.notifyItemChanged(i, isPlaying ? 1 : 2);
                } else {
                    vodProgramBeanCommonAdapter.notifyItemChanged(i, 2);
                }
            }
        }
    }

    /**
     * 请求推荐片段列表
     */
    public final void requestSnippetList() {
        VodSnippetListParams params = new VodSnippetListParams();
        // Snippets are paged by the inherited pageNum and scoped by pid, so pid must already name
        // the selected program.
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setPid(pid);
        params.setProgramId(programId);
        presenter.requestVodProgramSnippetList(params);
    }


    /**
     * 点击列表项,选中时样式改变，title及视频播放内容改变
     */
    public final void onHorizontalItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Makes the program row active, and selectItem sets pid. It then resets the snippet list's
        // no-more state and calls the inherited onRefresh rather than this class's override, which
        // would clear pid and reload the program row. Finally it requests the snippets of the new
        // pid.
        inPlaybackMode = true;
        selectItem(baseQuickAdapter, position);
        viewBinding.refreshLayout.resetNoMoreData();
        super.onRefresh(viewBinding.refreshLayout);
        requestSnippetList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // A click in the snippet list makes that list active; selectItem then opens the detail
        // screen in type 0 or switches playback in type 1.
        inPlaybackMode = false;
        selectItem(adapter, position);
    }

    /**
     * 选中视频item
     *
     * @param position 被选中item的下标
     */
    public final void selectItem(BaseQuickAdapter adapter, int position) {
        // Clears the flag of every item except position, then redraws all rows with payload 0. In
        // playback mode the clicked program becomes pid and lastClickedPosition.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VodProgramBean bean = (VodProgramBean) adapter.getItem(i);
            if (position == i) {
                if (inPlaybackMode) {
                    pid = bean.getId();
                    lastClickedPosition = i;
                } else {
                    // A snippet clicked in type 0 opens the detail screen with type 1 and the
                    // whole snippet list. It resets the program row's play status and returns
                    // early, so no flag, event or redraw happens for the rows after it.
                    if (type == 0) {
                        //跳转到片段详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("programId", bean.getProgramId());
                        bundle.putString("PID", bean.getPid());
                        bundle.putString("share_url", bean.getShareUrl());
                        bundle.putString("snippetId", bean.getId());
                        bundle.putInt("type", 1);
                        bundle.putInt("page_num", pageNum);
                        bundle.putParcelableArrayList("KEY_DATA", (ArrayList) adapter.getData());
                        RouteNavigator.startActivity("/rft/RftVodDetailHaveCommentActivity", bundle);
                        updateItemsStatus(vodListAdapter, pid, false);
                        return;
                    } else {
                        // Re-notifies the last picked program index with payload 1 when auto-play
                        // is on, and with 2 otherwise.
                        if (AppFeatureConfig.isAutoPlay()) {
                            adapter.notifyItemChanged(lastClickedPosition, 1);
                        } else {
                            adapter.notifyItemChanged(lastClickedPosition, 2);
                        }
                    }
                }
                if (inPlaybackMode || type == 1) {
                    // The count event is posted only when the item turns selected, so clicking an
                    // already selected item again does not post it twice.
                    if (!bean.isSelect()) {
                        bean.setSelect(true);
                        EventBus.getDefault().post(new AddCountEvent(bean.getId(), 26, 0));
                    }
                    ChangeVodProgramEvent event = new ChangeVodProgramEvent(bean, programId);
                    // The flag set by MoreResultCallback travels with this one event and is
                    // cleared right after, so it applies to a single selection.
                    event.setMoreListClickSameProgram(moreListClickSameProgram);
                    EventBus.getDefault().post(event);
                    moreListClickSameProgram = false;

                }
            } else {
                bean.setSelect(false);
            }
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
    }

    @Override
    public void handleError(boolean refresh, String className, int requestCode, String message) {
        // Errors are told apart by the failing logic's class name. A failed program page after the
        // first undoes the increment made in onLoadingMore; for example, page 3 failing leaves
        // currentPage at 2, so the next load-more asks for 3 again. A failed first page shows the
        // empty view.
        if (TextUtils.equals(className, RequestVodProgramListLogic.class.getName())) {
            viewBinding.refreshLayoutWhole.refreshComplete();
            finishRefreshLayout();
            if (currentPage > 1) {
                currentPage--;
            } else {
                emptyLoad.showEmpty();
            }
        } else if (TextUtils.equals(className, RequestVodProgramSnippetListLogic.class.getName())) {
            // A failed snippet request hides the title and empties the list.
            viewBinding.tvTitleSnippet.setVisibility(View.GONE);
            adapter.setList(new ArrayList<>());
            finishRefreshLayout();
        }
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        emptyLoad.hide();
        viewBinding.refreshLayoutWhole.refreshComplete();
        finishRefreshLayout();
        List<VodProgramBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            // Repeats are removed from list in place before it is shown, and on page 1 the seen
            // set is cleared first. Page 1 replaces the row and runs applyInitialSelection; later
            // pages append.
            filterDuplicates(seenPrograms, currentPage == 1, list);
            if (currentPage == 1) {
                vodListAdapter.setList(list);
                applyInitialSelection(list);
            } else {
                vodListAdapter.addData(list);
            }
        } else if (currentPage == 1) {
            // An empty first page posts a null selection and shows the empty view; an empty later
            // page changes nothing.
            EventBus.getDefault().post(new ChangeVodProgramEvent(null, programId));
            vodListAdapter.setList(new ArrayList<>());
            if (vodListAdapter.getItemCount() == 0) {
                emptyLoad.showEmpty();
            }
        }
    }

    @Override
    public void handleVodProgramSnippetList(VodProgramListResult result) {
        List<VodProgramBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            viewBinding.tvTitleSnippet.setVisibility(View.VISIBLE);
            viewBinding.line1.setVisibility(View.VISIBLE);
            // The inherited isRefresh decides between replacing and appending, and between
            // clearing or keeping the seen set.
            filterDuplicates(seenSnippets, isRefresh, list);
            if (isRefresh) {
                adapter.setList(list);
                // In type 1 with no list passed in, the first page becomes vodList and goes
                // through showSnippetList, which calls this method again. Because vodList is then
                // non-empty, this re-entry happens only once.
                if (type == 1 && (vodList == null || vodList.isEmpty())) {
                    vodList = (ArrayList<VodProgramBean>) list;
                    showSnippetList();
                }
            } else {
                adapter.addData(list);
            }

        } else {
            // An empty refresh hides the title and divider and clears the list; an empty later
            // page marks the end of the list instead.
            if (isRefresh) {
                viewBinding.tvTitleSnippet.setVisibility(View.GONE);
                viewBinding.line1.setVisibility(View.GONE);
                adapter.setList(new ArrayList<>());
            } else {
                noMoreData(true);
            }
        }
        finishRefreshLayout();
    }

    @Override
    public void handleVodSnippetData(VodProgramBean vodSnippetBean) {
        // Stores the fetched detail and continues with the branch getData would have taken if
        // programBean had been passed in.
        this.programBean = vodSnippetBean;
        if (type == 0) {
            requestProgramList();
        } else {
            if (vodList == null || vodList.isEmpty()) {
                requestSnippetList();
            } else {
                showSnippetList();
            }
        }
    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {

    }

    @Override
    public void handleAddProgramComment(BaseResponse bean) {

    }

    /**
     * 请求推荐片段文稿详情
     */
    public final void requestVodDetail() {
        // Type 0 fetches the detail of the selected program by pid; type 1 fetches the detail of
        // the snippet to preselect.
        VodIdParams param = new VodIdParams(type == 0 ? pid : snippetId);
        presenter.requestVodAndSnippetDetail(param);
    }

    /**
     * Handles the more-programs screen's result. On RESULT_OK with data, it replaces the program
     * row with the cached list and flags whether the chosen program is the one already selected.
     * After the row is updated, it selects the chosen position, scrolls to it and reloads its
     * snippets. The position extra defaults to 0.
     */
    public class MoreResultCallback implements Function1<ActivityResult, Unit> {
        private final RftProgramVodListHorFragment fragment;

        public MoreResultCallback(RftProgramVodListHorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Unit invoke(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                Intent data = result.getData();
                List<VodProgramBean> programs = ProgramListCache.Companion.getList();
                fragment.vodListAdapter.setList(programs);
                // pid still holds the previous selection here; selectItem only changes it later,
                // in refreshAfterResult.
                int clickPosition = data.getIntExtra("position", 0);
                // 判断是否点击了同一个节目
                fragment.moreListClickSameProgram = TextUtils.equals(fragment.pid, programs.get(clickPosition).getId());

                // Posted so the selection runs after the list set above has reached the
                // RecyclerView.
                fragment.viewBinding.programRecyclerview.post(() -> {
                    refreshAfterResult(clickPosition);
                });
            }
            return Unit.INSTANCE;
        }

        public final void refreshAfterResult(int clickPosition) {
            // Mirrors onHorizontalItemClick, but reaches the inherited onRefresh through
            // callSuperOnRefresh and also scrolls the row to the chosen item.
            fragment.inPlaybackMode = true;
            fragment.selectItem(fragment.vodListAdapter, clickPosition);
            fragment.viewBinding.refreshLayout.resetNoMoreData();
            // 注意：这里需要调用父类的onRefresh方法，而不是自身
            fragment.callSuperOnRefresh(fragment.viewBinding.refreshLayout);
            fragment.requestSnippetList();
            fragment.scrollProgramListTo(clickPosition);
        }
    }

    /**
     * 调用父类的onRefresh方法
     */
    private void callSuperOnRefresh(RefreshLayout refreshLayout) {
        // Gives MoreResultCallback the inherited onRefresh, bypassing this class's override, which
        // would clear pid.
        super.onRefresh(refreshLayout);
    }

    /**
     * 滚动、选中视推荐频片段
     */
    public final void showSnippetList() {
        // Only reached in type 1. When snippetId is set, every flag in vodList is cleared and the
        // snippet's index is searched for; if it is missing or empty, programBean goes to the head
        // and index 0 is used. For example, snippetId b in [a,b,c] selects index 1, while
        // snippetId x gives [programBean,a,b,c] and selects index 0.
        int index = -1;
        int selectItemIndex = 0;
        if (!TextUtils.isEmpty(snippetId)) {
            for (int i = 0; i < vodList.size(); i++) {
                VodProgramBean bean = vodList.get(i);
                bean.setSelect(false);
                if (TextUtils.equals(snippetId, bean.getId())) {
                    index = i;
                }
            }
        }

        if (index < 0) {
            if (programBean != null) {
                vodList.add(0, programBean);
                if (seenSnippets == null) {
                    seenSnippets = new HashSet<>();
                }
                seenSnippets.add(programBean);
            }
        } else {
            selectItemIndex = index;
        }

        // vodList is pushed through handleVodProgramSnippetList as if it came from the server, so
        // it is deduplicated and shown by the same rules.
        VodProgramListResult result = new VodProgramListResult();
        result.setList(vodList);
        handleVodProgramSnippetList(result);
        int finalSelectItemIndex = selectItemIndex;
        // Posted so the rows are laid out before scrolling and selecting.
        recyclerView.post(() -> {
            scrollToItemTop(finalSelectItemIndex);
        });
    }

    /**
     * The snippet list sits inside an outer scrollView, so that view is scrolled to the row's top;
     * a row that is not laid out yet is skipped without scrolling. Selection is posted again so
     * that it runs after the scroll.
     */
    public final void scrollToItemTop(int position) {
        if (recyclerView.getLayoutManager() != null) {
            View childView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (childView != null) {
                int top = childView.getTop();
                // 滚动ScrollView到目标位置
                viewBinding.scrollView.scrollTo(0, top);
            }
        }

        // 延迟选中该项
        recyclerView.post(() -> {
            // inPlaybackMode is false in type 1, so this selection posts a ChangeVodProgramEvent
            // for the snippet.
            selectAdapterItem(position);
        });
    }

    /**
     * 选中adapter中的item
     *
     * @param position item索引
     */
    public final void selectAdapterItem(int position) {
        selectItem(adapter, position);
    }

    /**
     * 滚动至屏幕可见位置
     *
     * @param position 列表需要滚动到第一个可见位置的item
     */
    public final void scrollProgramListTo(int position) {
        // Two nested posts: scrollToPosition needs a layout pass before refreshItemState can
        // notify the row.
        viewBinding.programRecyclerview.post(() -> {
            scrollToAndRefreshItem(position);
        });
    }

    public final void scrollToAndRefreshItem(int position) {
        // 1. 滚动到目标位置
        viewBinding.programRecyclerview.scrollToPosition(position);
        // 2. 找到目标项并刷新样式
        viewBinding.programRecyclerview.post(() -> {
            refreshItemState(position);
        });
    }

    /**
     * Uses the same payload rule as selectItem's re-notify: 1 when auto-play is on, 2 otherwise.
     */
    public final void refreshItemState(int position) {
        if (AppFeatureConfig.isAutoPlay()) {
            vodListAdapter.notifyItemChanged(position, 1);
        } else {
            vodListAdapter.notifyItemChanged(position, 2);
        }
    }

    /**
     * 节目中将所选项置为checked
     */
    public final void selectProgram(VodProgramBean bean) {
        // Setting pid before requestSnippetList scopes the snippet request to this program.
        bean.setSelect(true);
        pid = bean.getId();
        requestSnippetList();
    }

    /**
     * Picks the program after page 1 loads. With no pid, the first item is selected; a pid found
     * in the list selects that item; a pid not in the list inserts programBean at the head,
     * records it as seen and selects it. For example, pid b on [a,b,c] selects index 1, while pid
     * x gives [programBean,a,b,c] and selects 0. Nothing is selected when pid is missing and
     * programBean has no id.
     */
    public final void applyInitialSelection(List<VodProgramBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(pid)) {
            VodProgramBean firstProgram = list.get(0);
            if (firstProgram != null) {
                selectProgram(firstProgram);
                EventBus.getDefault().post(new ChangeVodProgramEvent(firstProgram, programId));
                scrollProgramListTo(0);
            }
            return;
        }

        int selectedIndex = -1;
        for (int i = 0; i < list.size(); i++) {
            VodProgramBean program = list.get(i);
            if (program != null && StringUtils2.isEqual(pid, program.getId())) {
                selectedIndex = i;
                break;
            }
        }

        if (selectedIndex >= 0) {
            VodProgramBean selectedProgram = list.get(selectedIndex);
            // The found and inserted cases post the event with the extra true argument; the
            // first-item case posts it without.
            EventBus.getDefault().post(new ChangeVodProgramEvent(selectedProgram, programId, true));
            selectProgram(selectedProgram);
            scrollProgramListTo(selectedIndex);
            return;
        }

        if (programBean != null && !StringUtils2.isEmpty(programBean.getId())) {
            vodListAdapter.addData(0, programBean);
            if (seenPrograms == null) {
                seenPrograms = new HashSet<>();
            }
            seenPrograms.add(programBean);
            EventBus.getDefault().post(new ChangeVodProgramEvent(programBean, programId, true));
            selectProgram(programBean);
            scrollProgramListTo(0);
        }
    }

    /**
     * Removes from list, in place, every item already in the set or repeated earlier in list, and
     * records the items kept; membership uses VodProgramBean's equals and hashCode. A null
     * sourceSet is replaced by a local set that is dropped afterwards, so only repeats within this
     * list are removed. For example, set {a} and list [a,b,b,c] without refresh leave [b,c] and
     * set {a,b,c}.
     */
    public void filterDuplicates(Set<VodProgramBean> sourceSet, boolean isRefresh, List<VodProgramBean> list) {
        if (list != null && !list.isEmpty()) {
            Set<VodProgramBean> seenSnippet = sourceSet != null ? sourceSet : new HashSet<>();

            // 如果是刷新，清空已存储的集合
            if (isRefresh) {
                seenSnippet.clear();
            }

            Iterator<VodProgramBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                VodProgramBean item = iterator.next();
                if (seenSnippet.contains(item)) {
                    iterator.remove();
                } else {
                    seenSnippet.add(item);
                }
            }
        }
    }
}
