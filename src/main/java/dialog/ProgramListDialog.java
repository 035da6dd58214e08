/*
 * Shows a programme's recordings in a RecyclerView, loaded on each view creation by one request
 * for the first 50 items of programId. The response replaces programList and the adapter's data on
 * the main thread, and the row whose id equals playingId is tinted red. Item taps go to the select
 * listener without closing. Closing disposes any pending request and runs the dismiss listener.
 * setProgramId must be called before show, because the request reads it when the view is created.
 */
package dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.R;

import java.util.ArrayList;
import java.util.List;

import api.RftApiService;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The play list of a radio programme: its recordings, fetched from the back end when it opens,
 * with the one playing marked; picking one tells the ProgramSelectListener.
 */
public class ProgramListDialog extends DialogFragment {

    public interface ProgramSelectListener {
        void onProgramSelected(VodProgramBean programBean);
    }

    private String programId;
    private String playingId;
    private ProgramSelectListener programSelectListener;
    private Runnable dismissListener;
    /**
     * Holds the last successful result. getProgramList returns this same list, which stays empty
     * until a load succeeds.
     */
    private final List<VodProgramBean> programList = new ArrayList<>();
    private Disposable request;

    /**
     * convert reads playingId each time a row binds, so a rebind picks up a change of the playing
     * recording.
     */
    private final BaseQuickAdapter<VodProgramBean, BaseViewHolder> adapter =
            new BaseQuickAdapter<VodProgramBean, BaseViewHolder>(R.layout.item_program_list_dialog) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, VodProgramBean item) {
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setTextColorRes(R.id.tv_title, TextUtils.equals(item.getId(), playingId) ? R.color.color_theme_red : R.color.common_title);
                }
            };

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setProgramSelectListener(ProgramSelectListener programSelectListener) {
        this.programSelectListener = programSelectListener;
    }

    public void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }

    public List<VodProgramBean> getProgramList() {
        return programList;
    }

    /**
     * Only stores the id; rows already bound keep their colour until they are rebound.
     */
    public void setPlayingId(String playingId) {
        this.playingId = playingId;
    }

    /** Marks another recording as playing while the list shows. */
    public void updatePlayingId(String playingId) {
        this.playingId = playingId;
        // Rebinds every row so the red mark moves to the new id.
        adapter.notifyDataSetChanged();
    }

    public void showDialog(FragmentManager manager) {
        // Skips show while the fragment is already added, so repeated calls do not stack copies.
        if (!isAdded()) {
            show(manager, "ProgramListDialog");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_program_list, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (programSelectListener != null) {
                // Passes the tapped recording and leaves the dialog open.
                programSelectListener.onProgramSelected(adapter.getItem(position));
            }
        });
        TextView close = view.findViewById(R.id.tv_close);
        close.setOnClickListener(v -> dismiss());
        // Runs on each view creation, so reopening the dialog fetches the list again.
        loadProgramList();
        return view;
    }

    private void loadProgramList() {
        VodProgramListParams params = new VodProgramListParams();
        params.setPageNum(1);
        // Page 1 with size 50: only the first 50 recordings are requested.
        params.setPageSize(50);
        params.setProgramId(programId);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the adapter may be touched. The Disposable is kept for onDismiss.
        request = RetrofitManager.getInstance().create(RftApiService.class)
                .getVodProgramList(params.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A failed response or one without a list leaves the previous list in place,
                    // and errors reach the empty handler, which changes nothing.
                    if (result.isSuccess() && result.getList() != null) {
                        programList.clear();
                        programList.addAll(result.getList());
                        // The adapter gets a copy, so later changes to programList do not alter
                        // the adapter's data directly.
                        adapter.setList(new ArrayList<>(programList));
                    }
                }, e -> {
                });
    }

    @Override
    public void onDismiss(@NonNull android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (request != null) {
            // Disposing keeps a still-pending response from updating the adapter after the dialog
            // has closed.
            request.dispose();
        }
        if (dismissListener != null) {
            dismissListener.run();
        }
    }
}
