/*
 * Shows a live's activity list in a bottom sheet. setData stores the result; initWidget then
 * builds a vertical list whose adapter is filled from it. The result must be set before the sheet
 * builds its widgets. If the result or its activity list is null, the list shows nothing.
 */
package fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult;
import com.dravator.basic.news.R;

import app.dialog.BaseBottomDialog;
import app.news.adapter.ActivityAdapter;

/**
 * A live's activities (votes, entries, surveys, lotteries, answers) in a bottom sheet, from the
 * live's activity list.
 */
public class LiveActivityFragment extends BaseBottomDialog {

    public LiveActivityBaseResult result;

    /**
     * This must be called before the sheet is shown; a later call does not change a list already
     * built.
     */
    public void setData(LiveActivityBaseResult result) {
        this.result = result;
    }

    @Override
    public int getStubLayoutResId() {
        return R.layout.dialog_live_activity;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.rv_activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ActivityAdapter adapter = new ActivityAdapter(context);
        adapter.setActivityType(1);
        // A null result or null activity list leaves the adapter empty instead of failing.
        if (result != null && result.getActivityList() != null) {
            adapter.setItems(true, result.getActivityList());
        }
        recyclerView.setAdapter(adapter);
    }
}
