/*
 * Shows the channel-editing screen as a wrapping flexbox list of LabelSelectionItems, in this
 * order: a "my channel" header (type 3), pinned channels (5), editable selected channels (2), an
 * "other channel" header (4), unselected channels (1), an optional current-channel-name row (14)
 * and locally expanded unselected channels (11). onViewCreated builds the list from the fragment
 * arguments and creates the adapter and the ItemTouchHelper. setChannelData can later rebuild the
 * list in the same order. Drag starts go to itemTouchHelper, moveItem reorders the adapter's items
 * and marks the channel as edit-sorted, and getSelectedChannels reads the final order back.
 */
package news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravator.basic.dao.model.events.ChannelSelectEvent;
import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import app.config.ChannelUtil;

import news.adapter.LabelSelectionAdapter;
import news.listener.LabelChangeCallback;
import news.listener.LabelDragCallback;
import news.listener.LabelItemClickCallback;

import news.widget.LabelItemTouchCallback;

/**
 * 可编辑、可拖拽的标签列表Fragment
 */
@Route(path = "/news/LabelEerDuoSiFragment")
public class LabelEditFragment extends ChannelSelectFragment implements LabelDragCallback, LabelChangeCallback, LabelItemClickCallback {

    public RecyclerView recyclerView;
    /**
     * Created only in onViewCreated when arguments exist; moveItem, isEditMode,
     * getSelectedChannels and setChannelData all dereference it, so none of them may run before
     * that.
     */
    public LabelSelectionAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Read from the "channel_id" argument, passed to the adapter and used by moveItem to flag edit
     * sorting; null until onViewCreated runs with arguments.
     */
    public String channelId;

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // The item is removed and then inserted at toPosition. For example, moving 3 to 5 in
        // [a,b,c,d,e,f] gives [a,b,c,e,f,d]. The adapter is then told about a single move instead
        // of a full refresh.
        List<LabelSelectionItem> items = adapter.getItems();
        LabelSelectionItem moved = items.get(fromPosition);
        items.remove(fromPosition);
        items.add(toPosition, moved);
        adapter.notifyItemMoved(fromPosition, toPosition);
        // 标记频道是编辑排序的
        ChannelUtil.setEditSortEnabled(channelId);
    }

    @Override
    public boolean isEditMode() {
        return this.adapter.exitEditMode();
    }

    @Override
    public List<ChannelBean> getSelectedChannels() {
        // Headers (3, 4) and the name row (14) are skipped, while types 2, 5, 1 and 11 are added
        // in list order, so the dragged order is kept. Type 2 gets isDefaultSub 1, types 1 and 11
        // get 0, and pinned type 5 keeps its existing flag. The result therefore holds selected
        // and unselected channels alike, told apart by that flag, and is empty when items is null.
        List<ChannelBean> list = new ArrayList<>();
        List<LabelSelectionItem> items = adapter.getItems();
        if (items != null) {
            for (LabelSelectionItem item : items) {
                int itemType = item.getItemType();
                // 2：可编辑的已选频道，5：置顶的已选频道，1、11：未选频道
                if (itemType == 2) {
                    ChannelBean label = item.getLabel();
                    label.setIsDefaultSub(1);
                    list.add(label);
                } else if(itemType == 5){
                    list.add(item.getLabel());
                }else if(itemType == 1 || itemType == 11) {
                    ChannelBean label = item.getLabel();
                    label.setIsDefaultSub(0);
                    list.add(label);
                }
            }
        }
        return list;
    }

    @Override
    public void setChannelData(List<ChannelBean> selectedChannels, List<ChannelBean> unselectedChannels,  List<ChannelBean> alwaysSelectedChannels, ArrayList<ChannelBean> unselectedExpandList) {
        // Uses the same section order as onViewCreated and then forces a full redraw. With every
        // list null or empty, only the two header rows remain.
        ArrayList<LabelSelectionItem> items = new ArrayList<>();


        // 我的频道标题
        items.add(new LabelSelectionItem(3, getString(R.string.news_my_channel)));



        // 置顶的频道
        if (alwaysSelectedChannels != null && alwaysSelectedChannels.size() > 0) {
            for (ChannelBean label : alwaysSelectedChannels) {
                items.add(new LabelSelectionItem(5, label));
            }
        }

        // 可编辑的频道
        if (selectedChannels != null && selectedChannels.size() > 0) {
            for (ChannelBean label : selectedChannels) {
                items.add(new LabelSelectionItem(2, label));
            }
        }

        // 其他频道标题
        items.add(new LabelSelectionItem(4, getString(R.string.news_other_channel)));

        // 添加所有可选频道
        if (unselectedChannels != null && unselectedChannels.size() > 0) {
            for (ChannelBean label : unselectedChannels) {
                items.add(new LabelSelectionItem(1, label));
            }
        }
        // The name row is added only when ChannelUtil returns a non-empty name, and it sits
        // between the unselected and the locally expanded channels.
        if (!TextUtils.isEmpty(ChannelUtil.getCurrentChannelName())) {
            items.add(new LabelSelectionItem(14, ChannelUtil.getCurrentChannelName()));
        }
        if (unselectedExpandList != null && unselectedExpandList.size() > 0) {
            // 本地扩展的未选频道
            for (ChannelBean label : unselectedExpandList) {
                items.add(new LabelSelectionItem(11, label));
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 注入ARouter依赖
        ARouter.getInstance().inject(this);
        // The list view is built in code; clipping is turned off for the padding and the children,
        // so items are not cut off at the padded edge or at their own bounds.
        recyclerView = new RecyclerView(getContext());
        recyclerView.setPadding(ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(8.0F), ConvertUtils.dp2px(10.0F), ConvertUtils.dp2px(8.0F));
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Without arguments, no layout manager, adapter or touch helper is created, and the view
        // stays an empty RecyclerView.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 准备列表数据
            ArrayList<LabelSelectionItem> items = new ArrayList<>();

            // 我的频道标题
            items.add(new LabelSelectionItem(3, getString(R.string.news_my_channel)));

            // 总是选中的标签
            List<ChannelBean> alwaysSelectedLabels = (List<ChannelBean>) bundle.getSerializable("always_selected_labels");
            // Each list comes from a Serializable extra with an unchecked cast; a missing key
            // yields null, and that section is simply left out.
            if (alwaysSelectedLabels != null && alwaysSelectedLabels.size() > 0) {
                for (ChannelBean label : alwaysSelectedLabels) {
                    items.add(new LabelSelectionItem(5, label));
                }
            }

            // 添加已选中的标签（可编辑）
            List<ChannelBean> selectedLabels = (List<ChannelBean>) bundle.getSerializable("selected_labels");
            if (selectedLabels != null && selectedLabels.size() > 0) {
                for (ChannelBean label : selectedLabels) {
                    items.add(new LabelSelectionItem(2, label));
                }
            }

            // 其他频道标题
            items.add(new LabelSelectionItem(4, getString(R.string.news_other_channel)));

            // 添加所有可选标签
            List<ChannelBean> unSelectedChannel = (List<ChannelBean>) bundle.getSerializable("unselected_labels");
            if (unSelectedChannel != null && unSelectedChannel.size() > 0) {
                for (ChannelBean label : unSelectedChannel) {
                    items.add(new LabelSelectionItem(1, label));
                }
            }
            if (!TextUtils.isEmpty(ChannelUtil.getCurrentChannelName())) {
                items.add(new LabelSelectionItem(14, ChannelUtil.getCurrentChannelName()));
            }

            List<ChannelBean> unselectedExpandLocalLabels = (List<ChannelBean>) bundle.getSerializable("unselected_expand_local_labels");
            if (unselectedExpandLocalLabels != null && !unselectedExpandLocalLabels.isEmpty()) {
                for (ChannelBean unselectedExpandLocalLabel : unselectedExpandLocalLabels) {
                    items.add(new LabelSelectionItem(11, unselectedExpandLocalLabel));
                }
            }

            // 创建布局管理器
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getActivity(), FlexDirection.ROW, FlexWrap.WRAP);
            // ROW with WRAP lays labels left to right and moves them onto a new line when a row is
            // full.
            recyclerView.setLayoutManager(flexboxLayoutManager);

            // 创建适配器
            this.channelId = bundle.getString("channel_id");
            // channelId is read first because the adapter takes it in its constructor.
            adapter = new LabelSelectionAdapter(items, channelId);
            recyclerView.setAdapter(adapter);

            // 添加Adapter回调
            adapter.setDragCallback(this);
            adapter.setChangeCallback(this);
            adapter.setItemClickCallback(this);
            // 创建拖拽辅助
            LabelItemTouchCallback callback = new LabelItemTouchCallback(this);
            // The touch callback gets this fragment so drag moves reach moveItem; onStartDrag
            // needs itemTouchHelper, which exists only from this point.
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onLabelClick(LabelSelectionItem item) {
        // Items whose getLabel() returns null are ignored; otherwise the event is posted before
        // the hosting activity is finished.
        ChannelBean label = item.getLabel();
        if (label != null) {
            // 发送ChannelSelectEvent事件
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChannelSelectEvent(label));
            // 关闭当前Activity
            getActivity().finish();
        }
    }
}
