/*
 * Shows a media-account search screen. The search key on the keyboard sends the trimmed keyword to
 * one search-mode SubscribeListFragment, which is created once in initData2 and kept for all later
 * searches.
 */
package com.dravator.basic.subscribe.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.SubscribeListFragment;

import app.util.ToastUtils2;

/**
 * Search of media accounts ("/subscribe/SubsSearchActivity", the search button of the more-
 * subscriptions screen): the keyword typed goes to the hosted SubscribeListFragment, which lists
 * the matching accounts with their follow buttons.
 */
@Route(path = "/subscribe/SubsSearchActivity")
public class SubsSearchActivity extends BaseActivity {

    private EditText searchEdit;
    private SubscribeListFragment listFragment;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_subs_search;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        searchEdit = floatWindowView.findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        // The list starts in search mode with an empty keyword. It is kept in a field so that each
        // later search goes to this same instance instead of replacing it.
        listFragment = SubscribeListFragment.newInstance(SubscribeListFragment.TYPE_SEARCH, "", null);
        replaceFragment(R.id.fl_content, listFragment);
    }

    /**
     * Handles only the keyboard's search action. Returning false for any other action leaves that
     * action to the default handling. Returning true consumes the search action, whatever the
     * keyword.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String keyword = searchEdit.getText().toString().trim();
        // A keyword of only spaces trims to empty, so it only shows a toast and leaves the current
        // results as they are.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils2.showShort(R.string.string_search_keyword);
        } else {
            // Hides the keyboard before the results reload so the list is not covered.
            toggleSoftInput(false);
            listFragment.search(keyword);
        }
        return true;
    }
}
