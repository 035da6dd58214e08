/*
 * Search screen for PAIPAI items with a saved keyword history. It embeds a PaiSearchFragment in a
 * container that is shown while results are visible and hidden when the history list is shown.
 * Pressing Enter with text searches for the keyword within the media id from the intent and then
 * saves the keyword to history. Tapping a history entry searches it again without re-saving.
 * History is read from SpUtils under the key PAIPAI and written back after each change, newest
 * keyword first.
 */
package com.dravator.basic.subscribe.activity;

import app.util.SpUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.PaiSearchFragment;

import subscribe.adapter.SearchHistoryAdapter;

import app.news.adapter.BaseItemAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.ListDividers;
import app.util2.RouteNavigator;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

@Route(path = "/subscribe/PaiSearchSearchActivity")
public class PaiSearchSearchActivity extends BaseActivity {

    private ClearableEditText searchEdit;
    private ImageView backImage;
    private LRecyclerView recyclerView;
    private FrameLayout searchContainer;
    private View backView, clearHistoryView;
    private String mediaId, keyword;
    private PaiSearchFragment searchFragment;
    private List<String> historyList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private DividerDecoration footerDecoration;

    /**
     * Masks the night-mode bits of uiMode; true only when night mode is explicitly on, so an
     * undefined mode counts as light.
     */
    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * An existing keyword is moved to the front instead of being duplicated. When the list holds
     * exactly ten entries the last one is dropped before the insert, so it stays at ten. Example:
     * [a…j] plus k gives [k, a…i].
     */
    private void saveHistory() {
        if (historyList.contains(keyword)) {
            historyList.remove(keyword);
            historyList.remove(keyword);
        }
        if (historyList.size() == 10) {
            historyList.remove(9);
        }
        historyList.add(0, keyword);
        // The whole list is stored after every save.
        SpUtils.putList(context, "PAIPAI", historyList);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_search_search;
    }

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        backImage.setVisibility(View.VISIBLE);
        backImage.setImageResource(R.drawable.ic_left_back_black);
        if (getIntent() != null) {
            // mediaId stays null when there is no intent, and it is passed unchanged to every
            // search.
            mediaId = getIntent().getStringExtra("DoctorSearchSearchActivity_mediaId");
        }
        searchEdit.setHint(getString(R.string.string_search_keyword));
        searchEdit.requestFocus();
        // Created once and reused; every search goes through doSearch on this instance.
        searchFragment = (PaiSearchFragment) RouteNavigator.getFragmentByPath("/subscribe/fragment/PaiSearchFragment");
        replaceFragment(R.id.search_container, searchFragment);
        // The adapter must exist before loadHistory, which fills it.
        initListeners();
        initAdapter();
        loadHistory();
    }

    /**
     * 监听事件
     */
    private void initListeners() {
        searchEdit.setOnKeyListener(this::onSearchKey);
        searchEdit.setOnEditTextClearListener(this::onClearText);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the text reloads and shows the history.
                if (TextUtils.isEmpty(s)) {
                    loadHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Acts only on Enter key-down; key-up and other keys fall through. Returning false lets the
     * edit text still handle the key. Empty text shows the hint string as a toast instead.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (event != null && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    keyword = searchEdit.getText().toString();
                    toggleSoftInput(false);
                    // Hides the keyboard, runs the search, shows the results and then records the
                    // keyword.
                    searchFragment.doSearch(keyword, mediaId);
                    searchContainer.setVisibility(View.VISIBLE);
                    saveHistory();
                } else {
                    ToastUtils2.show(R.string.string_search_keyword);
                }
            }
        }
        return false;
    }

    /**
     * The clear button runs an empty search for the same media id after dropping focus and the
     * keyboard.
     */
    private void onClearText() {
        toggleSoftInput(false);
        searchEdit.clearFocus();
        searchFragment.doSearch("", mediaId);
    }

    /**
     * Replaces historyList with the stored list. With stored entries it hides the results and
     * shows the entries; with none it leaves the results and the adapter as they are.
     */
    private void loadHistory() {
        historyList = SpUtils.getList(context, "PAIPAI");
        if (!historyList.isEmpty()) {
            searchContainer.setVisibility(View.GONE);
            historyAdapter.setItems(true, historyList);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Pull-refresh is off and no-more is set because the history is a fixed local list with no
        // paging.
        footerDecoration = ListDividers.createSplitDivider(this);

        historyAdapter = new SearchHistoryAdapter(context);

        recyclerView.setAdapter(new LRecyclerViewAdapter(historyAdapter));
        recyclerView.addItemDecoration(footerDecoration);
        recyclerView.setNoMore(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        historyAdapter.setItemClickListener(new BaseItemAdapter.OnItemClickListener2() {

            @Override
            public void itemClick(int position, Object data, View view) {
                // Tapping an entry fills the field and searches, but does not call saveHistory, so
                // the history order is unchanged.
                keyword = (String) data;
                searchEdit.setText(keyword);
                searchContainer.setVisibility(View.VISIBLE);
                searchFragment.doSearch(searchEdit.getText().toString(), mediaId);
            }
        });

        historyAdapter.setItemViewClickListener(new BaseItemAdapter.OnItemViewClickListener() {
            @Override
            public void itemViewClick(BaseItemAdapter itemAdapter, View view, int position) {
                // The entry is removed by position from both historyList and the adapter's items
                // so they stay in step, then the list is stored.
                if (view.getId() == R.id.del) {
                    historyList.remove(position);
                    itemAdapter.getItems().remove(position);
                    itemAdapter.notifyDataSetChanged();
                    SpUtils.putList(context, "PAIPAI", historyList);
                }
            }
        });
    }

    private void onBackClick(View v) {
        handleClick(v);
    }

    private void onClearClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        // Clearing empties the list, the adapter and the stored copy.
        if (v.getId() == R.id.iv_history_clear) {
            historyList.clear();
            historyAdapter.clear();
            SpUtils.putList(context, "PAIPAI", historyList);
        } else if (v.getId() == R.id.iv_service_back) {
            finish();
        }
    }

    private void bindViews(View view) {
        searchEdit = view.findViewById(R.id.cet_search);
        backImage = view.findViewById(R.id.iv_service_back);
        recyclerView = view.findViewById(R.id.recyclerview);
        searchContainer = view.findViewById(R.id.search_container);
        // backImage and backView are the same view: one is styled in initData2, the other gets the
        // click listener.
        backView = view.findViewById(R.id.iv_service_back);
        clearHistoryView = view.findViewById(R.id.iv_history_clear);
        backView.setOnClickListener(this::onBackClick);
        clearHistoryView.setOnClickListener(this::onClearClick);
    }
}
