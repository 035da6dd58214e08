/*
 * Shows a horizontal row of reporters and opens a reporter's media detail page when a card is
 * tapped. It inflates the same reporter-strip layout as the other reporter strip and sets it up
 * the same way, but binds ReporterArrBean items through a ReporterAdapter2. The constructors
 * create the adapter in initView, so setData and the click handler can use it right away; the
 * click handler reads the tapped bean back from that adapter by position.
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

import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import app.news.adapter.ReporterAdapter2;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.IconLoader;
import app.util2.RouteNavigator;

public class HZReporterView extends FrameLayout {

    public Context context;
    public ReporterAdapter2 adapter;

    public HZReporterView(Context context) {
        this(context, null);
    }

    public HZReporterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HZReporterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // Inflated with attachToRoot true, so the strip is added as a child of this FrameLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_dg_reporters, this, true);

        ImageView toolBar = contentView.findViewById(R.id.iv_image);
        IconLoader.load(toolBar, "icon_dg_reporter.png");

        adapter = new ReporterAdapter2(context);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_reporters);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Transparent gaps sized by dimen10, which withEdges and withHeaders also apply at the
        // row's outer edges.
        recyclerView.addItemDecoration(new ItemDivider.ItemDividerBuilder(context)
                .colorRes(R.color.trans)
                .sizeRes(R.dimen.dimen10)
                .withEdges()
                .withHeaders()
                .build());
        adapter.setOnItemClickListener(this::openReporterDetail);
        recyclerView.setAdapter(adapter);

    }

    public final void openReporterDetail(BaseQuickAdapter adapter, View view, int position) {
        // Takes the bean from the adapter field by the clicked position, not from the callback's
        // adapter parameter.
        ReporterArrBean bean = this.adapter.getItem(position);
        RouteNavigator.openMediaDetailById(bean.getReporterMediaId());
    }

    public void setData(List<ReporterArrBean> items) {
        // A null or empty list leaves both the previous items and the previous span count
        // unchanged.
        if (null == items || items.isEmpty()) {
            return;
        }
        adapter.setList(items);
        // The adapter is given the item count right after the list is set, so the two always come
        // from the same list; a list of 3 sets a span count of 3.
        adapter.setSpanCount(items.size());
    }
}
