/*
 * Shows a horizontal strip of reporter cards under a header icon and opens a reporter's author
 * page in a web view when a card is tapped. The constructors inflate the layout and wire the
 * adapter once, through initView, so the adapter exists before any setData call. setData only
 * hands a list to that adapter, and the item click handler reads the tapped bean back from the
 * same adapter to build the URL.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.model.response.news.DGReporterBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.news.adapter.DgReporterAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.IconLoader;
import app.util2.RouteNavigator;

public class DGReporterView extends FrameLayout {

    /**
     * Kept from the constructor because the inflater, the adapter, the divider builder and
     * navigation all need it after construction.
     */
    public Context context;
    /**
     * Created in initView; setData and openAuthorPage both depend on it, so neither may run before
     * the constructor has finished.
     */
    public DgReporterAdapter adapter;

    public DGReporterView(Context context) {
        this(context, null);
    }

    public DGReporterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGReporterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the layout becomes a child of this FrameLayout and no
     * addView is needed.
     */
    public final void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dg_reporters, this, true);

        ImageView toolBar = contentView.findViewById(R.id.iv_image);
        IconLoader.load(toolBar, "icon_dg_reporter.png");

        adapter = new DgReporterAdapter(context);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_reporters);
        // A horizontal LinearLayoutManager with reverseLayout false lays the cards out left to
        // right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(context)
                .colorRes(R.color.trans)
                .sizeRes(R.dimen.dimen10)
                .withEdges()
                .withHeaders()
                .build());
        // The click callback's own adapter parameter is ignored; openAuthorPage reads the bean
        // from the field instead.
        adapter.setOnItemClickListener(this::openAuthorPage);
        recyclerView.setAdapter(adapter);

    }

    public final void openAuthorPage(BaseQuickAdapter adapter, View view, int position) {
        DGReporterBean reporterBean = this.adapter.getItem(position);
        // The current time in milliseconds is appended as t, so two taps on the same reporter
        // still produce different URLs.
        String url = String.format("https://reporter.news.example/#/author?id=%s&authorId=%s&t=%d",
                reporterBean.getMemberId(), reporterBean.getId(), System.currentTimeMillis());
        RouteNavigator.openWebUrlSimple(context, url);
    }

    public void setData(List<DGReporterBean> items) {
        // A null or empty list returns early, so the adapter keeps whatever list it showed before
        // rather than being cleared.
        if (null == items || items.isEmpty()) {
            return;
        }
        adapter.setList(items);
    }
}
