package com.dravator.basic.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of newspaper issues; choosing one opens that page.
 */
@Route(path = "/main/SelectedNewsPaperActivity")
public class SelectedNewsPaperActivity extends FragmentActivity {

    public static void startPaperActivity(Activity activity, ArrayList<LastPeriodBean> paperList) {
        startPaperActivity(activity, paperList, 0);
    }

    public static void startPaperActivity(Activity activity, ArrayList<LastPeriodBean> paperList, int type) {
        Intent intent = new Intent(activity, SelectedNewsPaperActivity.class);
        intent.putExtra("paperList", new Gson().toJson(paperList));
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("paperList");
        List<LastPeriodBean> papers = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<LastPeriodBean>>() {
                }.getType());
        final List<LastPeriodBean> list = papers == null ? new ArrayList<>() : papers;
        List<String> names = new ArrayList<>();
        for (LastPeriodBean bean : list) {
            names.add(bean.getName() + "  " + bean.getPeriodTime());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LastPeriodBean bean = list.get(position);
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(0, bean.getName(), bean.getUrl()))
                    .navigation(this);
            finish();
        });
        setContentView(listView);
    }
}
