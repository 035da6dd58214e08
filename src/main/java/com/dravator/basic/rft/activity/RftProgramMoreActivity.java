/*
 * Shows either a programme search's results or all of a programme's recordings in a two-column
 * grid. With a non-empty "search_key" extra it hosts SearchProgramFragment and goes no further.
 * Otherwise it builds the grid in code over a copy of ProgramListCache's list. A tap sends the
 * tapped position back with RESULT_OK under "position" and closes. That position indexes the
 * cached list, since the grid keeps its order.
 */
package com.dravator.basic.rft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

import java.util.ArrayList;

import app.decoration.SpaceItemDecoration;
import app.rft.adapter.ProgramSelectAdapter;
import app.search2.SearchProgramFragment;
import app.util.DisplayUtils;
import app.util2.ProgramListCache;

/**
 * "More" of a programme's recordings: all of them in a grid (the list ProgramListCache hands
 * over); picking one returns its position (RESULT_OK, "position") to the list that opened it.
 * Opened from a programme search's "more" (search_key), it shows that search's programmes.
 */
@Route(path = "/rft/RftProgramMoreActivity")
public class RftProgramMoreActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public String getTitleName() {
        return "全部节目";
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        String searchKey = getIntent().getStringExtra("search_key");
        if (!TextUtils.isEmpty(searchKey)) {
            addFragment2(R.id.fl_content, SearchProgramFragment.newInstance(null, searchKey, null));
            // The search branch returns before the grid is built, so it never sets a result.
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPx(4)));
        ProgramSelectAdapter adapter = new ProgramSelectAdapter(R.layout.layout_rft_program_vod_list_recy);
        // The adapter gets a copy, so changes to the adapter's data do not reach the cache.
        adapter.setList(new ArrayList<>(ProgramListCache.Companion.getList()));
        adapter.setOnItemClickListener((a, view, position) -> {
            // The position is the adapter position; e.g. tapping the third tile sends 2.
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        });
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.fl_content)).addView(list);
    }
}
