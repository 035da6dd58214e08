package com.dravator.basic.subscribe.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.RecommendListFragment;

/**
 * The articles recommended beside one article ("/subscribe/webDetailRecommendList", the article
 * screen's float button, with the extras contentId and result, the article's detail): hosts
 * RecommendListFragment.
 */
@Route(path = "/subscribe/webDetailRecommendList")
public class NewsRecommendListActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.recommend_related);
        ArticleDetailResult result = getIntent().getParcelableExtra("result");
        replaceFragment(R.id.fl_content, RecommendListFragment.newInstance(getIntent().getStringExtra("contentId"), result));
    }
}
