/*
 * Renders service groups as rows, each with a header (name and cover image) and a nested list of
 * services bound through a new service adapter on every bind. Groups with more than 8 services get
 * an expand/collapse toggle whose state is stored on the group object itself, so it survives
 * rebinding. Toggling flips that flag, relabels the button and swaps the nested data between the
 * first 8 services and the full list. Tapping a service opens it through a login-aware route
 * unless the tap comes too soon after the previous one.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.decoration.SpaceItemDecoration;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.ImageLoader;
import app.util.ClickUtils;
import app.util2.RouteNavigator;

public class ServiceGroupAdapter3 extends BaseQuickAdapter<ServiceGroupBean, BaseViewHolder> {


    public ServiceGroupAdapter3() {
        super(R.layout.list_item_government_service_sort);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceGroupBean data) {
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        ImageView iv_img = holder.getView(R.id.iv_service_icon);
        TextView name = holder.getView(R.id.tv_service_category_name);
        ImageView ivExpand = holder.getView(R.id.iv_expand_or_collapse);
        TextView tvExpand = holder.getView(R.id.tv_expand_or_collapse);
        name.setText(data.getGroupname());
        ImageLoader.with(getContext()).placeholder(R.drawable.ic_blue_service_type).load(data.getCoverImg()).into(iv_img);
        List<ServiceBean> list = data.getServiceList();
        // A null or empty service list hides the toggle, detaches any nested adapter left from a
        // previous bind and returns before a new adapter or click listener is set up.
        if (list == null || list.isEmpty()) {
            recyclerView.setAdapter(null);
            ivExpand.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
            return;
        }
        int size = list.size();
        // A fresh nested adapter is attached on each bind, so the data and listeners of a recycled
        // row are replaced rather than reused.
        GovServiceAdapter adapter = new GovServiceAdapter();
        recyclerView.setAdapter(adapter);
        // Decorations stay on a recycled RecyclerView, so the 8dp spacing is added only on its
        // first bind; adding it on every bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            int dividerSpace = (int) DeviceUtils.dp2px(getContext(), 8);
            recyclerView.addItemDecoration(new SpaceItemDecoration(dividerSpace));
        }
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            openServiceItem(baseAdapter, view, position);
        });
        // Example: 12 services with the group collapsed show 8 plus the expand label; 8 or fewer
        // services show all of them with no toggle.
        if (size > 8) {
            boolean isCollapse = data.isCollapse();
            ivExpand.setVisibility(View.VISIBLE);
            tvExpand.setVisibility(View.VISIBLE);
            updateExpandButton(isCollapse, tvExpand, ivExpand);
            // While collapsed only the first 8 services are shown
            List<ServiceBean> collapseList = list.subList(0, 8);
            if (isCollapse) {
                adapter.setNewData(collapseList);
            } else {
                adapter.setNewData(list);
            }
            // The handler captures this bind's group, adapter and both lists, so it acts on the
            // row as it is currently bound.
            tvExpand.setOnClickListener((view) -> {
                toggleCollapse(data, tvExpand, ivExpand, adapter, collapseList, list, view);
            });
        } else {
            adapter.setNewData(list);
            ivExpand.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the tapped service from the adapter that was clicked, so the position matches
     * whichever list, collapsed or full, is on screen.
     */
    public final void openServiceItem(BaseQuickAdapter baseAdapter, View view, int position) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ServiceBean service = (ServiceBean) baseAdapter.getItem(position);
        RouteNavigator.openServiceWithLogin(getContext(), service);
    }

    /**
     * Flips the group's flag first and then reads it back, so the button text, icon and shown list
     * all follow the new state; the view argument is not read.
     */
    public final void toggleCollapse(ServiceGroupBean data, TextView tvExpand, ImageView ivExpand, GovServiceAdapter adapter, List<ServiceBean> collapseList, List<ServiceBean> list, View view) {
        data.setCollapse(!data.isCollapse());
        updateExpandButton(data.isCollapse(), tvExpand, ivExpand);
        if (data.isCollapse()) {
            adapter.setNewData(collapseList);
        } else {
            adapter.setNewData(list);
        }
    }

    /**
     * A collapsed group offers to expand (expand text and icon); an expanded group offers to put
     * the list away.
     */
    public final void updateExpandButton(boolean isCollapse, TextView tvExpand, ImageView ivExpand) {
        if (isCollapse) {
            tvExpand.setText(getContext().getString(R.string.expand));
            ivExpand.setImageResource(R.drawable.ic_expand_36);
        } else {
            tvExpand.setText(getContext().getString(R.string.put_away));
            ivExpand.setImageResource(R.drawable.ic_collapse_36);
        }
    }
}
