package com.dravator.basic.rft.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

/**
 * An on-demand programme with its recordings, the snippets of the one playing and its comments:
 * RftVodDetailHaveCommentFragment with the extras it was opened with (programId, PID, snippetId,
 * type, page_num, share_url, KEY_DATA...). The fragment draws its own back button.
 */
@Route(path = "/rft/RftVodDetailHaveCommentActivity")
public class RftVodDetailHaveCommentActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        RftVodDetailHaveCommentFragment fragment = new RftVodDetailHaveCommentFragment();
        fragment.setArguments(arguments);
        addFragment2(R.id.fl_content, fragment);
    }
}
