/*
 * Drives a channel-management grid whose list mixes title rows with channel cells, each item's own
 * type code choosing both its holder and its behaviour. Tapping an unselected or section cell
 * moves it to just after the last selected cell; in edit mode, tapping a selected cell sends it
 * back to the unselected or section group, and a held touch or long press hands the cell to the
 * drag callback. Edit mode is switched by the title's action button or a long press; it relabels
 * the title row and rebinds every row. Leaving edit mode, like selecting, reports the new grouping
 * through the change callback. Moves edit the given list in place.
 */
package news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.LabelSelectionItem;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import app.config.AppConfig;
import app.config.ChannelUtil;
import app.drawable.DrawableTintUtils;
import news.listener.LabelChangeCallback;
import news.listener.LabelItemClickCallback;
import news.listener.LabelDragCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：频道管理
 */
public class LabelSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These codes are compared directly with LabelSelectionItem.getItemType, so items must carry
     * the same values; SECTION reuses the unselected cell, and HIDDEN_CHANNEL a title row with
     * both note and action hidden.
     */
    private static final int VIEW_TYPE_TITLE = 3;
    private static final int VIEW_TYPE_TITLE_NORMAL = 4;
    private static final int VIEW_TYPE_SELECTED = 2;
    private static final int VIEW_TYPE_UNSELECTED = 1;
    private static final int VIEW_TYPE_ALWAYS_SELECTED = 5;
    private static final int VIEW_TYPE_SECTION = 11;
    private static final int VIEW_TYPE_HIDDEN_CHANNEL = 14;
    /**
     * Time of the last ACTION_DOWN on a selected cell in edit mode, reset to 0 on up or cancel; it
     * gates the 100 ms drag delay.
     */
    public long touchTime;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Captured from the first parent seen in onCreateViewHolder; setEditMode walks its attached
     * children.
     */
    public RecyclerView recyclerView;
    /**
     * Set only when a VIEW_TYPE_TITLE row is created, so the edit button and note text always
     * refer to that row; edit-mode methods dereference it.
     */
    public TitleHolder titleHolder;
    public LabelDragCallback dragCallback;
    public LabelChangeCallback changeCallback;
    public LabelItemClickCallback itemClickCallback;
    public boolean editMode;
    public List<LabelSelectionItem> items;
    /**
     * Handed to ChannelUtil.setEditSortEnabled after every move that actually happens.
     */
    public String channelKey;

    public LabelSelectionAdapter(List<LabelSelectionItem> items, String channelKey) {
        // A null list becomes an empty mutable list so that getItemCount and later moves still
        // work.
        this.items = items == null ? new ArrayList<>() : items;
        this.channelKey = channelKey;
    }

    /**
     * The new list is kept as given and every row is rebound.
     */
    public void setItems(List<LabelSelectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDragCallback(LabelDragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setChangeCallback(LabelChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
    }

    public void setItemClickCallback(LabelItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type code is the view type, which is why items must use the constants
        // above.
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (recyclerView == null) {
            // The first parent is kept; later calls do not replace it.
            recyclerView = (RecyclerView) parent;
        }
        context = parent.getContext();
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_UNSELECTED:
            case VIEW_TYPE_SECTION:
                holder = new UnselectedHolder(inflater.inflate(R.layout.item_eeds_label_unselected, parent, false));
                // Channel cells are made non-recyclable, while the title variants below stay
                // recyclable.
                holder.setIsRecyclable(false);
                break;
            case VIEW_TYPE_SELECTED:
                holder = new SelectedHolder(inflater.inflate(R.layout.item_eeds_label_selected, parent, false));
                holder.setIsRecyclable(false);
                break;
            case VIEW_TYPE_TITLE:
                // Only this editable title row gets the note text and the edit-button handler, and
                // it replaces titleHolder.
                titleHolder = new TitleHolder(inflater.inflate(R.layout.item_label_title, parent, false));
                TitleHolder.getNoteView(titleHolder).setText(context.getString(R.string.news_check_join_channel));
                TitleHolder.getActionView(titleHolder).setOnClickListener(this::onTitleActionClick);
                holder = titleHolder;
                holder.setIsRecyclable(true);
                break;
            // A normal title row never shows the edit button, even when editing is allowed.
            case VIEW_TYPE_TITLE_NORMAL: {
                TitleHolder normalHolder = new TitleHolder(inflater.inflate(R.layout.item_label_title, parent, false));
                holder = normalHolder;
                TitleHolder.getActionView(normalHolder).setVisibility(View.GONE);
                holder.setIsRecyclable(true);
                break;
            }
            case VIEW_TYPE_ALWAYS_SELECTED: {
                AlwaysSelectedHolder alwaysSelectedHolder = new AlwaysSelectedHolder(inflater.inflate(R.layout.item_eeds_label_always_selected, parent, false));
                holder = alwaysSelectedHolder;
                // Always-selected cells start in the theme color; bindAlwaysSelectedHolder may
                // later switch it to the plain color.
                AlwaysSelectedHolder.getTitleView(alwaysSelectedHolder).setTextColor(AppThemeInstance.getInstance().getThemeColor());
                holder.setIsRecyclable(false);
                break;
            }
            // A hidden-channel title shows only its title text.
            case VIEW_TYPE_HIDDEN_CHANNEL: {
                TitleHolder hiddenHolder = new TitleHolder(inflater.inflate(R.layout.item_label_title, parent, false));
                holder = hiddenHolder;
                TitleHolder.getActionView(hiddenHolder).setVisibility(View.GONE);
                TitleHolder.getNoteView(hiddenHolder).setVisibility(View.GONE);
                holder.setIsRecyclable(true);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelSelectionItem item = items.get(position);
        // Dispatch uses the holder's type, which matches the item's type because the holder was
        // created for it.
        int type = holder.getItemViewType();
        switch (type) {
            case VIEW_TYPE_UNSELECTED:
            case VIEW_TYPE_SECTION:
                bindUnselectedHolder((UnselectedHolder) holder, item);
                break;
            case VIEW_TYPE_SELECTED:
                bindSelectedHolder((SelectedHolder) holder, item);
                break;
            case VIEW_TYPE_TITLE:
            case VIEW_TYPE_TITLE_NORMAL:
                bindTitleHolder((TitleHolder) holder, item);
                break;
            case VIEW_TYPE_ALWAYS_SELECTED:
                bindAlwaysSelectedHolder((AlwaysSelectedHolder) holder, item);
                break;
            case VIEW_TYPE_HIDDEN_CHANNEL:
                bindTitleHolder((TitleHolder) holder, item);
                break;
            default:
                break;
        }
    }

    /**
     * Leaving edit mode is always allowed; entering it also requires AppConfig to permit channel
     * editing.
     */
    public final void onTitleActionClick(View v) {
        if (editMode) {
            setEditMode(false);
            TitleHolder.getNoteView(titleHolder).setText(R.string.news_check_join_channel);
            TitleHolder.getActionView(titleHolder).setText(R.string.news_edit);
        } else {
            if (!AppConfig.isChannelEditDisabled()) {
                TitleHolder.getNoteView(titleHolder).setText(R.string.news_drag_sort);
                TitleHolder.getActionView(titleHolder).setText(R.string.news_finish);

                setEditMode(true);
            }
        }
    }

    private void bindTitleHolder(TitleHolder holder, final LabelSelectionItem item) {
        TitleHolder.getTitleView(holder).setText(item.getTitle());

        // The cast holds because both the TitleHolder constructor and updateEditButton give the
        // action view a GradientDrawable; rebinding sets the stroke to 2 px in the theme color.
        GradientDrawable gradientDrawable = (GradientDrawable) TitleHolder.getActionView(holder).getBackground();
        gradientDrawable.setStroke(2, AppThemeInstance.getInstance().getThemeColor());
    }

    /**
     * Unselected and section cells show "+ name", plus a location icon at the end for local
     * channels.
     */
    public final void bindUnselectedHolder(final UnselectedHolder holder, final LabelSelectionItem item) {
        if (isLocalChannel(item.getLabel())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_qiqu_location);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // The icon is tinted with the title's current text color so that it matches the
                // label.
                DrawableTintUtils.setTint(drawable, UnselectedHolder.getTitleView(holder).getCurrentTextColor());
            }
            UnselectedHolder.getTitleView(holder).setCompoundDrawablePadding(ConvertUtils.dp2px(2));
            UnselectedHolder.getTitleView(holder).setCompoundDrawables(null, null, drawable, null);
        } else {
            // Non-local channels have any compound drawable cleared.
            UnselectedHolder.getTitleView(holder).setCompoundDrawables(null, null, null, null);
        }
        SpannableString text = new SpannableString("+ " + item.getLabel().getName());
        // The span covers index 0 to 1, so only the "+" is drawn in color_cc.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_cc)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnselectedHolder.getTitleView(holder).setText(text);
        // Selecting works in and out of edit mode.
        UnselectedHolder.getTitleView(holder).setOnClickListener(v -> onUnselectedClick(holder, item, v));
    }

    public final void onUnselectedClick(UnselectedHolder holder, LabelSelectionItem item, View v) {
        selectLabel(holder, item);
    }

    /**
     * Selected cells use the theme color when isMainSelected, and gain a "× " prefix in edit mode
     * to show that a tap removes them.
     */
    public final void bindSelectedHolder(final SelectedHolder holder, final LabelSelectionItem item) {
        if (isLocalChannel(item.getLabel())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_qiqu_location);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                DrawableTintUtils.setTint(drawable, SelectedHolder.getTitleView(holder).getCurrentTextColor());
            }
            SelectedHolder.getTitleView(holder).setCompoundDrawablePadding(ConvertUtils.dp2px(2));
            SelectedHolder.getTitleView(holder).setCompoundDrawables(null, null, drawable, null);
        } else {
            SelectedHolder.getTitleView(holder).setCompoundDrawables(null, null, null, null);
        }
        if (item.getLabel().isMainSelected()) {
            SelectedHolder.getTitleView(holder).setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            SelectedHolder.getTitleView(holder).setTextColor(context.getResources().getColor(R.color.color_tit_22_dd));
        }
        if (editMode) {
            SpannableString text = new SpannableString("× " + item.getLabel().getName());
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_cc)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            SelectedHolder.getTitleView(holder).setText(text);
        } else {
            SelectedHolder.getTitleView(holder).setText(item.getLabel().getName());
        }
        // The touch listener returns false, so click and long click still receive the same
        // gesture.
        SelectedHolder.getTitleView(holder).setOnClickListener(v -> onSelectedItemClick(holder, item, v));
        SelectedHolder.getTitleView(holder).setOnTouchListener((v, event) -> onSelectedTouch(holder, v, event));
        SelectedHolder.getTitleView(holder).setOnLongClickListener(v -> onSelectedLongClick(holder, v));
    }

    /**
     * In edit mode, a move arriving more than 100 ms after the down starts a drag: a down at t=0
     * followed by a move at t=80 does nothing, while a move at t=150 calls onStartDrag, and so
     * does each later move until up or cancel. Returning false never consumes the event.
     */
    public final boolean onSelectedTouch(SelectedHolder holder, View v, MotionEvent event) {
        if (!editMode) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (System.currentTimeMillis() - touchTime > 100) {
                    if (dragCallback != null) {
                        dragCallback.onStartDrag(holder);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                touchTime = 0;
                break;
            }
        }
        return false;
    }

    /**
     * A long press both enters edit mode and starts dragging the pressed channel, unless channel
     * editing is disabled.
     */
    public final boolean onSelectedLongClick(SelectedHolder holder, View v) {
        if (AppConfig.isChannelEditDisabled()) return false;
        if (!editMode) {
            setEditMode(true);
        }
        if (dragCallback != null) {
            dragCallback.onStartDrag(holder);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * In edit mode a tap removes the channel; otherwise it is forwarded as a channel click when a
     * callback is set.
     */
    public final void onSelectedItemClick(SelectedHolder holder, LabelSelectionItem item, View v) {
        if (editMode) {
            deselectLabel(holder, item);
        } else {
            if (itemClickCallback != null) {
                itemClickCallback.onChannelClick(item);
            }
        }
    }


    /**
     * Always-selected cells get a transparent background and no "×" prefix, and they have no
     * handler that removes or drags them.
     */
    public final void bindAlwaysSelectedHolder(final AlwaysSelectedHolder holder, final LabelSelectionItem item) {
        if (isLocalChannel(item.getLabel())) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_qiqu_location);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                DrawableTintUtils.setTint(drawable, AlwaysSelectedHolder.getTitleView(holder).getCurrentTextColor());
            }
            AlwaysSelectedHolder.getTitleView(holder).setCompoundDrawablePadding(ConvertUtils.dp2px(2));
            AlwaysSelectedHolder.getTitleView(holder).setCompoundDrawables(null, null, drawable, null);
        } else {
            AlwaysSelectedHolder.getTitleView(holder).setCompoundDrawables(null, null, null, null);
        }
        AlwaysSelectedHolder.getItemLayout(holder).setBackgroundResource(R.color.transparent);
        AlwaysSelectedHolder.getTitleView(holder).setText(item.getLabel().getName());

        if (item.getLabel().isMainSelected()) {
            AlwaysSelectedHolder.getTitleView(holder).setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            AlwaysSelectedHolder.getTitleView(holder).setTextColor(context.getResources().getColor(R.color.color_tit_22_dd));
        }
        AlwaysSelectedHolder.getTitleView(holder).setOnLongClickListener(this::onAlwaysSelectedLongClick);
        AlwaysSelectedHolder.getTitleView(holder).setOnClickListener(v -> onAlwaysSelectedClick(item, v));
    }

    public final void onAlwaysSelectedClick(LabelSelectionItem item, View v) {
        // Taps are ignored during edit mode.
        if (editMode) return;
        if (itemClickCallback != null) {
            itemClickCallback.onChannelClick(item);
        }
    }

    /**
     * A long press here only enters edit mode; unlike a selected cell, it never starts a drag.
     */
    public final boolean onAlwaysSelectedLongClick(View v) {
        if (AppConfig.isChannelEditDisabled()) return false;
        if (!editMode) {
            setEditMode(true);
        }
        return true;
    }

    /**
     * 说明：选中频道
     *
     * @param holder
     * @param item
     */
    public final void selectLabel(final UnselectedHolder holder, LabelSelectionItem item) {
        // The search runs before the type changes; otherwise the item itself would count as the
        // last selected cell and be moved to currentPos + 1.
        int lastSelectedPos = findLastSelectedIndex();
        int currentPos = holder.getAdapterPosition();
        item.setItemType(VIEW_TYPE_SELECTED);
        if (lastSelectedPos == -1) {
            // With no selected cell, the item is inserted at 1, keeping index 0 above it.
            lastSelectedPos = 0;
        }
        // For [title0, A1, B2, title3, U4], tapping U gives lastSelectedPos 2; U moves from 4 to
        // 3, giving [title, A, B, U, title].
        moveItem(currentPos, lastSelectedPos + 1);

        // A new selection is reported at once, while removals wait until edit mode ends.
        saveChannelOrder();
    }


    /**
     * 说明：移除频道
     *
     * @param holder
     * @param item
     */
    public final void deselectLabel(final SelectedHolder holder, LabelSelectionItem item) {
        int currentPos = holder.getAdapterPosition();
        int newPos = -1;

        // Channels passing hasStudyLongCode go back to the section group; all others go back to
        // the unselected group.
        if (ChannelUtil.hasStudyLongCode(item.getLabel())) {
            newPos = findFirstSectionIndex();
            item.setItemType(VIEW_TYPE_SECTION);
        } else {
            newPos = findFirstUnselectedIndex();
            item.setItemType(VIEW_TYPE_UNSELECTED);
            // When no unselected cell exists and a current channel name is set, the item is placed
            // before the first hidden-channel row instead.
            if (newPos == -1 && !TextUtils.isEmpty(ChannelUtil.getCurrentChannelName())) {
                newPos = findFirstHiddenIndex();
            }
        }
        // Target minus 1 accounts for the shift caused by the removal: for [title0, A1, B2,
        // title3, U4], removing A with newPos 4 gives toPos 3, so A lands just before U as the
        // first unselected cell. With newPos -1, size - 1 appends it at the end.
        moveItem(currentPos, (newPos == -1 ? items.size() : newPos) - 1);
    }

    public final void moveItem(int fromPos, int toPos) {
        // Positions out of range are ignored quietly. toPos is an index after the removal, so the
        // last slot is size - 1.
        if (fromPos < 0 || fromPos >= items.size()) return;
        if (toPos < 0 || toPos >= items.size()) return;

        LabelSelectionItem item = items.get(fromPos);
        items.remove(fromPos);
        items.add(toPos, item);

        // notifyItemMoved only animates the move; the moved row is not rebound here.
        notifyItemMoved(fromPos, toPos);

        ChannelUtil.setEditSortEnabled(channelKey);
    }


    /**
     * Always-selected cells count too, so newly selected channels always follow them; the result
     * is -1 when neither type is present.
     */
    public final int findLastSelectedIndex() {
        for (int i = items.size() - 1; i >= 0; --i) {
            LabelSelectionItem item = items.get(i);
            if (item.getItemType() == VIEW_TYPE_SELECTED || item.getItemType() == VIEW_TYPE_ALWAYS_SELECTED) {
                return i;
            }
        }
        return -1;
    }

    public final int findFirstUnselectedIndex() {
        for (int i = 0; i < items.size(); ++i) {
            LabelSelectionItem item = items.get(i);
            if (item.getItemType() == VIEW_TYPE_UNSELECTED) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first hidden-channel row, or -1 if there is none.
     */
    public final int findFirstHiddenIndex() {
        for (int i = 0; i < items.size(); ++i) {
            LabelSelectionItem item = items.get(i);
            if (item.getItemType() == VIEW_TYPE_HIDDEN_CHANNEL) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first section cell, or -1 if there is none.
     */
    public final int findFirstSectionIndex() {
        for (int i = 0; i < items.size(); ++i) {
            LabelSelectionItem item = items.get(i);
            if (item.getItemType() == VIEW_TYPE_SECTION) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true only when edit mode was on and is now off, which also saves the channel order.
     */
    public boolean exitEditMode() {
        if (editMode) {
            setEditMode(false);
            return true;
        }
        return false;
    }

    /**
     * 说明：设置编辑按钮文案
     *
     * @param editing
     */
    public final void updateEditButton(boolean editing) {
        TitleHolder.getActionView(titleHolder).setText(editing ? R.string.news_finish : R.string.news_edit);
        GradientDrawable gradientDrawable = new GradientDrawable();
        int color = AppThemeInstance.getInstance().getThemeColor();
        gradientDrawable.setCornerRadius(130);
        gradientDrawable.setStroke(4, color);
        if (!editing) {
            TitleHolder.getActionView(titleHolder).setTextColor(color);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e));
        } else {
            gradientDrawable.setColor(AppThemeInstance.getInstance().getThemeColor());
            TitleHolder.getActionView(titleHolder).setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        TitleHolder.getActionView(titleHolder).setBackground(gradientDrawable);

    }

    public final void setEditMode(boolean editing) {
        // A repeated request does nothing, so the order is saved only once per exit from edit
        // mode.
        if (editMode == editing) return;
        updateEditButton(editing);
        if (editing) {
            TitleHolder.getNoteView(titleHolder).setText(R.string.news_drag_sort);
        } else {
            TitleHolder.getNoteView(titleHolder).setText(R.string.news_check_join_channel);
            // Deselections made while editing are reported here.
            saveChannelOrder();
        }
        // The rebind runs on a later layout pass, by which time editMode already holds the new
        // value, so the "×" prefixes match it.
        notifyDataSetChanged();
        editMode = editing;
        // 编辑模式下，白色文字的频道项使用白色背景
        int i = 0;
        // Only currently attached children are touched; rows bound later do not get this
        // background.
        int number = recyclerView.getChildCount();
        while (i < number) {
            View view = recyclerView.getChildAt(i);
            TextView tv_name = view.findViewById(R.id.tv_name);
            if (tv_name != null) {
                if (tv_name.getCurrentTextColor() == ContextCompat.getColor(context, R.color.white) && editing) {
                    tv_name.setBackgroundResource(R.color.white);
                }
            }
            i++;
        }
    }


    /**
     * Splits the current items, in list order, into four lists by type and passes them to the
     * change callback; title and hidden rows are left out, and nothing happens without a callback.
     */
    public final void saveChannelOrder() {
        if (changeCallback != null) {
            ArrayList<ChannelBean> userChannels = new ArrayList<>();
            ArrayList<ChannelBean> otherChannels = new ArrayList<>();
            ArrayList<ChannelBean> alwaySelectedChannels = new ArrayList<>();
            ArrayList<ChannelBean> conformityChannelBeans = new ArrayList<>();
            for (LabelSelectionItem item : items) {
                if (item.getItemType() == VIEW_TYPE_SELECTED) {

                    ChannelBean channelBean = item.getLabel();
                    // Selected channels are flagged 1 and unselected or section channels 0;
                    // always-selected channels keep their flag as it is.
                    channelBean.setIsDefaultSub(1);
                    userChannels.add(channelBean);
                } else if (item.getItemType() == VIEW_TYPE_UNSELECTED) {

                    item.getLabel().setIsDefaultSub(0);
                    otherChannels.add(item.getLabel());
                } else if (item.getItemType() == VIEW_TYPE_SECTION) {

                    item.getLabel().setIsDefaultSub(0);
                    conformityChannelBeans.add(item.getLabel());
                } else if (item.getItemType() == VIEW_TYPE_ALWAYS_SELECTED) {
                    alwaySelectedChannels.add(item.getLabel());
                }
            }
            changeCallback.onChannelChanged(userChannels, otherChannels, alwaySelectedChannels, conformityChannelBeans);
        }
    }

    public List<LabelSelectionItem> getItems() {
        return items;
    }


    public boolean isLocalChannel(ChannelBean channelBean) {
        if (channelBean == null) return false;
        // Only these two aliases get the location icon; a null alias relies on StringUtils.equals handling
        // null.
        return StringUtils.equals("local_eerduosi", channelBean.getAlias()) || StringUtils.equals("local_anqing", channelBean.getAlias());
    }

    /**
     * Holds the name view and item frame of a fixed channel cell.
     */
    public static class AlwaysSelectedHolder extends RecyclerView.ViewHolder {
        public static TextView getTitleView(AlwaysSelectedHolder holder) {
            return holder.titleView;
        }

        public static FrameLayout getItemLayout(AlwaysSelectedHolder holder) {
            return holder.itemLayout;
        }

        public final TextView titleView;
        public final FrameLayout itemLayout;

        public AlwaysSelectedHolder(View itemView) {
            super(itemView);
            // Four cells fit across the row: on a 1080 px screen where 20 dp is 60 px, each cell
            // is (1080 - 60) / 4 = 255 px wide.
            itemView.getLayoutParams().width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(20)) / 4;
            titleView = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Same width rule as the other channel cells; its fields are not final, unlike the other
     * holders.
     */
    public static class SelectedHolder extends RecyclerView.ViewHolder {
        public static TextView getTitleView(SelectedHolder holder) {
            return holder.titleView;
        }

        public TextView titleView;
        public FrameLayout itemLayout;

        public SelectedHolder(View itemView) {
            super(itemView);
            itemView.getLayoutParams().width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(20)) / 4;
            titleView = itemView.findViewById(R.id.tv_name);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * Exposes only the name view, which carries the "+" label and the click handler.
     */
    public static class UnselectedHolder extends RecyclerView.ViewHolder {

        public static TextView getTitleView(UnselectedHolder holder) {
            return holder.titleView;
        }

        public final TextView titleView;

        public UnselectedHolder(View itemView) {
            super(itemView);
            itemView.getLayoutParams().width = (ScreenUtils.getAppScreenWidth() - ConvertUtils.dp2px(20)) / 4;
            titleView = itemView.findViewById(R.id.tv_name);
        }


    }

    /**
     * Spans the full screen width and starts with the action button showing the edit text,
     * theme-colored text and an outlined theme-color background; the button is hidden when
     * AppConfig disables channel editing.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {

        public static TextView getNoteView(TitleHolder holder) {
            return holder.noteView;
        }

        public static TextView getActionView(TitleHolder holder) {
            return holder.actionView;
        }

        public static TextView getTitleView(TitleHolder holder) {
            return holder.titleView;
        }

        public final TextView titleView;
        public final TextView actionView;
        public final TextView noteView;

        public TitleHolder(View itemView) {
            super(itemView);
            itemView.getLayoutParams().width = ScreenUtils.getAppScreenWidth();

            titleView = itemView.findViewById(R.id.tv_title);
            actionView = itemView.findViewById(R.id.tv_action);
            noteView = itemView.findViewById(R.id.tv_note);
            actionView.setVisibility(AppConfig.isChannelEditDisabled() ? View.GONE : View.VISIBLE);
            actionView.setText(R.string.news_edit);
            actionView.setTextColor(AppThemeInstance.getInstance().getThemeColor());


            GradientDrawable gradientDrawable = new GradientDrawable();
            int color = AppThemeInstance.getInstance().getThemeColor();
            gradientDrawable.setCornerRadius(130);
            gradientDrawable.setStroke(4, color);
            actionView.setBackground(gradientDrawable);
        }

    }
}
