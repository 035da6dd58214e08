/*
 * Builds the header of a search results list: a RecyclerView of programs that match searchKey,
 * plus a more link. Tapping an item packs that program's ids into a Bundle, together with either
 * the full list or only its type-2 entries, and opens the detail route through RouteNavigator. The
 * more link opens the program list route with the search key. The constructor inflates the layout
 * before initViews looks up its views.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

import app.search.SearchProgramAdapter;

public class SearchProgramHeadView extends LinearLayout {
    public TextView moreView;
    public RecyclerView recyclerView;
    public SearchProgramAdapter adapter;
    public String searchKey;

    public SearchProgramHeadView(Context context, String searchKey) {
        super(context);
        this.searchKey = searchKey;
        // Must run before initViews, which finds program_recyclerview and tv_more in the inflated
        // layout.
        inflate(context, R.layout.item_search_vod_header, this);
        initViews();
    }

    public final void initViews() {

        recyclerView = findViewById(R.id.program_recyclerview);
        adapter = new SearchProgramAdapter(searchKey);
        adapter.setOnItemClickListener((adapter, view, position) -> SearchProgramHeadView.this.onItemClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        moreView = findViewById(R.id.tv_more);
        moreView.setOnClickListener(this::onMoreClick);
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VodProgramBean program = this.adapter.getItem(position);
        // Type 1 maps to bundle type 0 and sends the full list; any other type maps to 1 and sends
        // only type-2 entries. For item types [1,2,3,2], tapping the type-3 item sends the two
        // type-2 items.
        boolean allShows = program.getType() == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", program.getProgramId());
        bundle.putString("PID", program.getId());
        bundle.putString("share_url", program.getShareUrl());
        bundle.putString("snippetId", program.getId());
        bundle.putInt("type", allShows ? 0 : 1);
        bundle.putInt("page_num", 1);
        // The cast requires the adapter's data to be an ArrayList.
        ArrayList<VodProgramBean> vodProgramBeans = (ArrayList<VodProgramBean>) this.adapter.getData();
        bundle.putParcelableArrayList("KEY_DATA", allShows ? vodProgramBeans : filterProgramsByType(vodProgramBeans));
        RouteNavigator.openRouteWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
    }

    public final ArrayList<VodProgramBean> filterProgramsByType(List<VodProgramBean> vodProgramBeans) {
        ArrayList<VodProgramBean> result = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (vodProgramBeans != null && vodProgramBeans.size() > 0) {
            for (VodProgramBean vodProgramBean : vodProgramBeans) {
                if (vodProgramBean.getType() == 2) {
                    result.add(vodProgramBean);
                }
            }
        }
        return result;
    }


    public final void onMoreClick(View view) {
        Bundle extras = new Bundle();
        extras.putInt("vodType", 1);
        extras.putString("search_key", searchKey);
        RouteNavigator.openRouteWithBundle("/rft/RftProgramMoreActivity", extras);
    }

    public void setListData(List<VodProgramBean> list) {
        if (adapter == null) {
            // A replacement adapter gets the current searchKey but no item click listener.
            adapter = new SearchProgramAdapter(searchKey);
            recyclerView.setAdapter(adapter);
        }
        adapter.setList(list);
    }
}
