package com.dravator.basic.news.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.news.SurveyDetailResult;

import java.util.HashMap;

import api.NewsApi;

/**
 * A survey's page (VoteDetailActivity, content types 10 and 3): loads "contentUrl" when the caller
 * gives it, else the page that the survey's detail names.
 */
@Route(path = "/news/SurveyDetailFragment")
public class SurveyDetailFragment extends VoteDetailFragment {

    @Override
    public void requestDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("surveyId", contentId);
        RetrofitManager.getInstance().create(NewsApi.class).getSurvey("https://activity.portal.example/", map)
                .enqueue(loadPage(SurveyDetailResult::getUrl));
    }
}
