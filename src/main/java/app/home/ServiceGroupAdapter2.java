/*
 * Renders service groups as cards. Each card holds a nested 4-column grid backed by a
 * ServiceItemAdapter, plus a header showing the group name when it has one. A fresh item adapter
 * is built on every bind and receives either the full service list or, outside edit mode, a list
 * cut to eight cells. In edit mode, clicks copy a service into the header list owned by
 * ServiceManageActivity, capped at 8 or 12. Outside edit mode, clicks open the service, or expand
 * the group through the "more" cell. The adapter is also the divider size provider.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.util.ClickUtils;
import app.util.DeviceUtils2;
import app.util.ToastUtils2;
import app.util2.RouteNavigator;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ServiceGroupAdapter2 extends BaseQuickAdapter<ServiceGroupBean, XYBaseViewHolder> implements FlexibleDividerDecoration.SizeProvider {

    /**
     * In edit mode the holder's activity must be a ServiceManageActivity, because both the click
     * handler below and ServiceItemAdapter cast to it.
     */
    public boolean editMode;

    public boolean darkStyle;

    /**
     * Any group's "more" click sets this, and this class never resets it. From then on, every
     * group bound by this adapter receives its full service list.
     */
    public boolean showAll = false;

    public ServiceGroupAdapter2(boolean editMode) {
        this(editMode, false);
    }

    public ServiceGroupAdapter2(boolean editMode, boolean darkStyle) {
        super(R.layout.item_service_first);
        this.editMode = editMode;
        this.darkStyle = darkStyle;
    }

    @Override
    public void convert(XYBaseViewHolder holder, ServiceGroupBean item) {
        LinearLayout linearLayout = holder.getView(R.id.ll_container);
        RecyclerView recyclerView = holder.getView(R.id.recyclerview_comment);
        // Item adapters are built non-deletable, so isDeletable below returns false and the "more"
        // branch is the one taken.
        ServiceItemAdapter adapter = new ServiceItemAdapter(editMode, false, darkStyle);
        if (darkStyle) {
            holder.setTextColor(R.id.tv_item_name, ContextCompat.getColor(getContext(), R.color.white_p80));
            linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_shape_dg_service_group));
        } else {
            holder.setTextColor(R.id.tv_item_name, ContextCompat.getColor(getContext(), R.color.theme_black));
            linearLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_bg_ff_1d1d1e));
        }
        GridLayoutManager manager = new GridLayoutManager(holder.getContext(), 4);

        List<ServiceBean> list = new ArrayList<>();
        // Copying into a new list keeps the bean's own list free of the truncation and of the
        // "more" marker added below.
        if (item.getServiceList() != null) {
            list.addAll(item.getServiceList());
        }
        // Outside edit mode only the first entries are shown, the last slot turning into "more"
        if (!editMode && list.size() > 8) {
            if (adapter.isDeletable()) {
                list = list.subList(0, 8);
            } else {
                // For example, with 11 services the grid shows the first 7 plus a "more" cell, 8
                // cells filling two rows of four.
                list = list.subList(0, 7);
                list.add(new ServiceBean("more"));
            }
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // An empty group hides its grid. The header is handled separately, so a named group still
        // shows its name.
        if (list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (showAll)  adapter.setList(item.getServiceList()); else adapter.setList(list);
        }

        if (TextUtils.isEmpty(item.getGroupname())) {
            holder.getView(R.id.ll_header_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_header_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_item_name, item.getGroupname());
        }

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Rapid repeated taps are dropped before any state is touched.
            if (ClickUtils.isFastClick()) return;
            if (editMode) {
                View view1 = view.findViewById(R.id.iv_add_img);
                int visibility = view1.getVisibility();
                // ServiceItemAdapter shows the add icon only for services not already in the
                // header, so tapping an already-added service does nothing.
                if (visibility == View.VISIBLE) {
                    ServiceManageActivity activity = (ServiceManageActivity) holder.getActivity();
                    List<ServiceBean> headerDatas = activity.getHeaderData();
                    // The cap is 12 for large or wide header layouts and 8 otherwise. For example,
                    // with 8 header entries in the default layout, the toast is shown instead of
                    // an add.
                    int hintHeader = AppConfig.isLargeServiceHeader() || AppConfig.isWideServiceHeader() ? 12 : 8;
                    if (headerDatas != null && headerDatas.size() < hintHeader) {
                        // position indexes the group's full service list. This holds because in
                        // edit mode the grid is never truncated, so grid positions and list
                        // positions line up.
                        headerDatas.add(item.getServiceList().get(position));
                        // Rebinding the tapped cell makes it re-read the header list and hide its
                        // add icon. The activity then refreshes its header view.
                        adapter.notifyItemChanged(position);
                        activity.setHeaderData(headerDatas);
                        activity.upDataHeaderAdapter();
                    } else {
                        ToastUtils2.show("最多只能添加" + hintHeader + "个应用");
                    }
                }
            } else {
                ServiceBean serviceItemBean = (ServiceBean) adapter1.getItem(position);
                if (serviceItemBean.getId().equals("more")) {
                    // The "more" cell swaps the grid to the complete list in place, without
                    // rebinding the group row.
                    adapter.setList(item.getServiceList());
                    showAll = true;
                } else {
                    RouteNavigator.openServiceWithLogin(holder.getActivity(), serviceItemBean);
                }

            }
        });
    }

    @Override
    public int dividerSize(int itemPosition, RecyclerView parent) {
        // The first group gets no divider. Every later group is separated by 5dp, converted to
        // pixels.
        if (itemPosition == 0) {
            return 0;
        }
        return (int) DeviceUtils2.dpToPx(getContext(), 5.0f);
    }
}
