/*
 * Hosts a RftVodListFragment for one on-demand category. It passes on the "categoryId" extra, and
 * the "RTFType" extra as "type", which is 1 when absent. The title comes from the "title" extra,
 * with a fixed text when that is null or empty.
 */
package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RftVodListFragment;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

/**
 * "More" of an on-demand category: all its programmes of the kind (RTFType: 1 TV, 2 radio), page
 * by page, under the category's title (RftVodListFragment).
 */
@Route(path = "/rft/RftVodMoreActivity")
public class RftVodMoreActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public String getTitleName() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "更多节目" : title;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        RftVodListFragment fragment = new RftVodListFragment();
        // getArguments() is used without a null check, so this relies on RftVodListFragment
        // creating its own arguments bundle.
        fragment.getArguments().putString("categoryId", getIntent().getStringExtra("categoryId"));
        // The key changes here: the activity's "RTFType" becomes the fragment's "type".
        fragment.getArguments().putInt("type", getIntent().getIntExtra("RTFType", 1));
        addFragment2(R.id.fl_content, fragment);
    }
}
