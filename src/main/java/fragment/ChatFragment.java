/*
 * Shows a live's host reports in one of two adapters: a time line of every report, or a
 * three-column grid of only the reports that carry a picture. Both adapters are rebuilt from the
 * reports list after each load. The live id travels in the arguments and is read when the view is
 * made. refresh() and setGridMode() may be called at any time; they act only while the view
 * exists. A picture tap hands the grid's whole list and the tapped index to the picture viewer.
 */
package fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.dao.model.response.live.LiveReportListResult;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.NewsApi;
import app.util2.RouteNavigator;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import news.adapter.LiveReportPictureAdapter;

/**
 * A scene live's room tab: its photo-text reports (the host's posts) as a time line, newest
 * first, or their pictures as a grid; a picture opens the picture viewer. The live screen
 * refreshes it while the live is on air.
 */
public class ChatFragment extends Fragment {

    /**
     * This is null when the fragment was made without arguments; the request then sends "" as the
     * id.
     */
    public String liveId;
    /**
     * The mode chooses both the adapter and the layout manager; it may be set before the view
     * exists and is applied when the view is made.
     */
    public boolean gridMode;
    /**
     * This holds the reports of the latest load; it is cleared and refilled on each result,
     * including a failed one.
     */
    public final List<LiveReportBean> reports = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * This is the request in flight; disposing it when the view goes stops a late result from
     * touching destroyed views.
     */
    public Disposable loading;

    public final BaseQuickAdapter<LiveReportBean, BaseViewHolder> timelineAdapter =
            new BaseQuickAdapter<LiveReportBean, BaseViewHolder>(R.layout.item_live_room_report) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, LiveReportBean item) {
                    holder.setText(R.id.tv_time, item.getCreatetime());
                    holder.setText(R.id.tv_name, item.getReporterName());
                    holder.setText(R.id.tv_content, item.getContent());
                    ImageView image = holder.getView(R.id.iv_image);
                    // Visibility is set on every bind, so a recycled row that showed a picture is
                    // hidden when the new report has none.
                    image.setVisibility(TextUtils.isEmpty(item.getReportImg1_s()) ? View.GONE : View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getReportImg1_s())) {
                        Glide.with(image).load(item.getReportImg1_s()).placeholder(R.drawable.vc_default_image_2_1).into(image);
                    }
                }
            };
    public final LiveReportPictureAdapter pictureAdapter = new LiveReportPictureAdapter();

    /**
     * Only the live id is kept, in the arguments, so it is restored when the system recreates the
     * fragment.
     */
    public static ChatFragment newInstance(NewsLiveBean liveBean) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveId", liveBean.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_room, container, false);
        liveId = getArguments() == null ? null : getArguments().getString("liveId");
        recyclerView = root.findViewById(R.id.recycler_view);
        emptyText = root.findViewById(R.id.tv_empty);
        // The position here indexes pictures(), which is also the list sent to the viewer, so the
        // tapped picture opens.
        pictureAdapter.setOnItemClickListener((adapter, view, position) -> openPicture(position));
        showMode();
        refresh();
        return root;
    }

    /** Loads the reports again (the first 50, newest first). */
    public void refresh() {
        // Before onCreateView or after onDestroyView this does nothing.
        if (recyclerView == null) {
            return;
        }
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("id", liveId == null ? "" : liveId);
        map.put("pageNum", "1");
        map.put("pageSize", "50");
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // The call runs on the io thread and the result arrives on the main thread. Any error,
        // including a null from the callable, ends in showReports(null), which clears the list and
        // shows the empty text.
        loading = Observable.fromCallable(() -> DataApi.execute(api.getNoLiveReportList(map)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReports, e -> showReports(null));
    }

    public void showReports(LiveReportListResult result) {
        reports.clear();
        if (result != null && result.getList() != null) {
            reports.addAll(result.getList());
        }
        // The adapter gets a copy, so clearing reports on the next load does not change the rows
        // it shows.
        timelineAdapter.setList(new ArrayList<>(reports));
        pictureAdapter.setList(pictures());
        // This depends on reports, not pictures. In grid mode, reports that have no pictures leave
        // an empty grid with no empty text.
        emptyText.setVisibility(reports.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        if (recyclerView != null) {
            showMode();
        }
    }

    public void showMode() {
        // The layout manager is made anew on each switch, and the grid has 3 columns.
        recyclerView.setLayoutManager(gridMode ? new GridLayoutManager(getContext(), 3) : new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(gridMode ? pictureAdapter : timelineAdapter);
    }

    /** Every picture of the reports, in their order. */
    public List<LiveReportPictureBean> pictures() {
        // Reports with no small image are skipped. For example, reports [A without a picture, B,
        // C] give [B, C], so grid position 0 is B.
        List<LiveReportPictureBean> pictures = new ArrayList<>();
        for (LiveReportBean report : reports) {
            if (!TextUtils.isEmpty(report.getReportImg1_s())) {
                pictures.add(new LiveReportPictureBean(report.getReportImg1_s(), report.getReportImg1()));
            }
        }
        return pictures;
    }

    public void openPicture(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("photo_index", position);
        // The viewer gets a copy of the grid's current data, so a refresh while it is open does
        // not change what it shows.
        bundle.putParcelableArrayList("KEY_DATA", new ArrayList<>(pictureAdapter.getData()));
        RouteNavigator.openRouteWithBundle("/news/LiveReportPictureActivity", bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loading != null) {
            loading.dispose();
        }
        // With this null, refresh() and setGridMode() skip their work until a new view is made.
        recyclerView = null;
    }
}
