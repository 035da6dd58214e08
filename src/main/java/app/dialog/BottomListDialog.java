/*
 * Shows a list of options in a bottom sheet dialog and reports taps to a caller's listener.
 * Builder fills a new instance's public fields from an activity, and showDialog then shows it with
 * that activity's fragment manager. initWidget binds the options to a RecyclerView through
 * OptionAdapter, whose convert styles each row from its Option and gets pressed colours from
 * buildBackground. A tap goes through onOptionClick, which may move the single-choice check, queue
 * the dismiss and then forward the tap.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class BottomListDialog extends BaseBottomDialog {

 

    /**
     * Also used as the fragment tag in showDialog; Builder sets it to the activity's simple class
     * name.
     */
    public String title;
   
    public boolean fullHeight = true;
    public boolean canceledOnTouchOutside = true;
    public DialogInterface.OnCancelListener cancelListener;
    /**
     * Rows in display order; Builder.addItem creates the list on first use. It must not be null
     * once dividers are drawn, because the divider providers call items.size().
     */
    public List<Option> items;
    /**
     * Called for a tap on any row whose Option is not already marked selected, with the adapter,
     * the row view and the position.
     */
    public OnItemClickListener itemClickListener;
    public FragmentManager fragmentManager;
    /**
     * Adapter position that starts with the check mark when singleChoice is on; it defaults to 0,
     * the first row, and -1 marks none.
     */
    public int initialSelection;
    /**
     * When true, unlocked rows are left-aligned with a check slot and a tap moves the check;
     * otherwise rows are centred with no check.
     */
    public boolean singleChoice;
    public int dividerMargin;

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public int getStubLayoutResId() {
        return R.layout.layout_dialog_bottom_list;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setCancelable(fullHeight);


        // getDialog can return null, in which case the outside-touch and cancel-listener settings
        // are not applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
        }

        RecyclerView rvList = rootView.findViewById(R.id.recycler_view);
        rvList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvList.setLayoutManager(new LinearLayoutManager(context));

        // The adapter copies singleChoice here, so later changes to the dialog field do not reach
        // it.
        OptionAdapter adapter = new OptionAdapter(items, singleChoice);
        
        adapter.setSelectedPosition(initialSelection);
        // adapter1 is this same adapter as the click callback passes it; onOptionClick also needs
        // the typed OptionAdapter to move the check and the list to post the dismiss.
        adapter.setOnItemClickListener((adapter1, itemView, position) -> onOptionClick(adapter, rvList, adapter1, itemView, position));
        rvList.setAdapter(adapter);

        FlexibleDividerDecoration decoration = new ItemDividerBuilder.Builder(context)
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    public int size = SizeUtils.dp2px(0.5f);

                    // Ten times the normal thickness (5dp), used as the gap above the last row.
                    public int lastSize = size * 10;

                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        // Position size-2 is the divider between the second-to-last and the last
                        // row; with 4 items, position 2 gets lastSize and positions 0 and 1 get
                        // size.
                        return position == items.size() - 2 ? lastSize : size;
                    }
                })
                .colorProvider(new FlexibleDividerDecoration.ColorProvider() {
                    public int color = Color.parseColor("#F7F7F7");

                    @Override
                    public int dividerColor(int position, RecyclerView parent) {
                        return color;
                    }
                })
                .marginProvider(new ItemDividerBuilder.MarginProvider() {
                    @Override
                    public int dividerLeftMargin(int position, RecyclerView parent) {
                        // The thick gap above the last row spans the full width, while every other
                        // divider is inset by dividerMargin on both sides.
                        return position == items.size() - 2 ? 0 : dividerMargin;
                    }

                    @Override
                    public int dividerRightMargin(int position, RecyclerView parent) {
                        return position == items.size() - 2 ? 0 : dividerMargin;
                    }
                })
                .build();
       rvList.addItemDecoration(decoration);
    }

    /**
     * A tap on an option whose own selected flag is set, which is separate from the adapter's
     * check position, is ignored entirely, with no dismiss and no listener call. Otherwise the
     * check moves only in single-choice mode for an unlocked option, and the listener runs before
     * the queued dismiss.
     */
    public final void onOptionClick(OptionAdapter adapter, RecyclerView rvList, BaseQuickAdapter baseRecyclerAdapter, View itemView, int position) {
        Object obj = baseRecyclerAdapter.getItem(position);

        if (obj instanceof Option && ((Option) obj).isSelected()) {
            return;
        }

        if (obj instanceof Option && singleChoice && !((Option) obj).isLocked()) {
            adapter.setSelectedPosition(position);
        }

        // Posting defers the dismiss until after this method returns, so the listener below runs
        // while the dialog is still showing.
        rvList.post(this::dismiss);

        if (itemClickListener != null) {
            itemClickListener.onItemClick(baseRecyclerAdapter, itemView, position);
        }
    }

 
 

    public class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolderKt> {

        public boolean singleChoice;
        /**
         * -1 means no row is checked, since holder positions are never negative.
         */
        public int selectedPosition = -1;

        public OptionAdapter(List<Option> data, boolean singleChoice) {
            super(R.layout.layout_dialog_bottom_list_item, data);
            this.singleChoice = singleChoice;
        }

        @Override
        public void convert(BaseViewHolderKt holder, Option item) {
            TextView tvButton = holder.getView(R.id.tv_button);
            tvButton.setText(item.getText());
            // Zero in an Option number field means use the default: 16sp text, black text, a white
            // background and a 50dp height.
            tvButton.setTextSize(item.getTextSize() == 0 ? 16 : item.getTextSize());
            tvButton.setTextColor(item.getTextColor() == 0 ? Color.BLACK : item.getTextColor());
            tvButton.setTypeface(Typeface.defaultFromStyle(item.isBold() ? Typeface.BOLD : Typeface.NORMAL));
            if (item.getIconRes() == 0) {
                tvButton.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(getContext(), item.getIconRes());
                tvButton.setCompoundDrawablePadding(item.getDrawablePadding());
                tvButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
            }

            LinearLayout llContainer = holder.getView(R.id.fl_container);
            int normalColor = item.getBackgroundColor() == 0 ? Color.WHITE : item.getBackgroundColor();
            int pressColor;
            // A selected option uses its normal colour when pressed, so it shows no press
            // feedback. An unselected one uses unselectedColor, and 0 there makes buildBackground
            // derive a darker shade.
            if (item.isSelected()) {
                pressColor = item.getBackgroundColor() == 0 ? Color.WHITE : item.getBackgroundColor();
            } else {
                pressColor = item.getUnselectedColor();
            }
            llContainer.setBackground(buildBackground(normalColor, pressColor));

            ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
            layoutParams.height = item.getHeight() == 0 ? SizeUtils.dp2px(50) : item.getHeight();
            llContainer.setLayoutParams(layoutParams);

            ImageView ivChoice = holder.getView(R.id.iv_choice);
            LinearLayout.LayoutParams btnLp = (LinearLayout.LayoutParams) tvButton.getLayoutParams();
            // Locked options never get the check slot, even in single-choice mode, and render as
            // plain centred rows.
            if (singleChoice && !item.isLocked()) {
                btnLp.leftMargin = SizeUtils.dp2px(20);
                btnLp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                if (holder.getItemPosition() == selectedPosition) {
                    ivChoice.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the check's space so unchecked rows line up with the checked
                    // one; GONE below removes it for centred rows.
                    ivChoice.setVisibility(View.INVISIBLE);
                }
            } else {
                btnLp.leftMargin = 0;
                btnLp.gravity = Gravity.CENTER;
                ivChoice.setVisibility(View.GONE);
            }
            tvButton.setLayoutParams(btnLp);
        }
         

        @Override
        public void convert(BaseViewHolderKt holder, Option item, List<?> payloads) {
            super.convert(holder, item, payloads);
        }

        /**
         * Rebinds every row so that both the old and the new check marks update.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Converts two colour ints to strings for buildStateDrawable. A press colour of 0 becomes
     * null, which asks for a derived shade, so 0 cannot be used as an explicit press colour.
     */
    public static StateListDrawable buildBackground(int normalColor, int pressColor) {
        String normalColorValue = ColorUtils.int2RgbString(normalColor);
        String pressColorValue;
        pressColorValue = pressColor == 0 ? null : ColorUtils.int2RgbString(pressColor);
        return buildStateDrawable(normalColorValue, pressColorValue);
    }

    /**
     * Expects colours as #RRGGBB strings, which the substrings below assume. If the press colour
     * is null or empty, each channel of the normal colour is scaled by 0.8 and truncated: #FFFFFF
     * gives 255*0.8 = 204 per channel, so rgb(204,204,204).
     */
    public static StateListDrawable buildStateDrawable(String normalColorValue, String pressColorValue) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        try {
            Drawable normalDrawable = new ColorDrawable(Color.parseColor(normalColorValue));
            Drawable pressedDrawable = null;
            if (TextUtils.isEmpty(pressColorValue)) {
                String stringR = normalColorValue.substring(1, 3);
                String stringG = normalColorValue.substring(3, 5);
                String stringB = normalColorValue.substring(5, 7);
                double ff = 0.8;
                //按颜色深浅计算选中的颜色
                //unsigned 无符号数
                //signed 有符号数，通常最高位为1表示负数，0表示正数。
                //以表示颜色的String来说，0 < c < 256,所以不存在负数
                int stringRInt = (int) ((Integer.parseInt("" + stringR, 16) * ff) % 256);
                // Channels are at most 255, so the scaled values stay within 0..204 and the % 256
                // leaves them unchanged.
                int stringGInt = (int) ((Integer.parseInt("" + stringG, 16) * ff) % 256);
                int stringBInt = (int) ((Integer.parseInt("" + stringB, 16) * ff) % 256);

                pressedDrawable = new ColorDrawable(Color.rgb(stringRInt, stringGInt, stringBInt));
            } else {
                pressedDrawable = new ColorDrawable(Color.parseColor(pressColorValue));
            }

            // StateListDrawable uses the first entry whose states all match, so order matters:
            // enabled views that are pressed or focused get the pressed colour before the plain
            // enabled entry can match.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);//按下,可点击
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, pressedDrawable);//获取焦点,可点击
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);//可点击
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);//获取焦点
            stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, normalDrawable);
            // An empty state set matches any state, so it must stay last as the fallback.
            stateListDrawable.addState(new int[]{}, normalDrawable);//默认情况
        } catch (Exception e) {

        }
        // If a colour string fails to parse, the catch is reached before any addState, so the
        // drawable is returned with no states.
        return stateListDrawable;
    }
    public void showDialog() {
        // Needs fragmentManager, which Builder sets; the title serves as the fragment tag.
        show(fragmentManager, title);
    }

    /**
     * Each Builder wraps one dialog, and build returns that same instance every time, so later
     * Builder calls still change a dialog that has already been built.
     */
    public static class Builder {

        public BottomListDialog dialog;

        public Builder(FragmentActivity activity) {
            dialog = new BottomListDialog();
            BottomListDialog.setTitle(dialog, activity.getClass().getSimpleName());
            BottomListDialog.setFragmentManager(dialog, activity.getSupportFragmentManager());
        }

        public Builder addItem(Option item) {
            // The list is created only on the first addItem, so a dialog that never gets an item
            // keeps items null.
            if (BottomListDialog.getItems(dialog) == null) {
                BottomListDialog.setItems(dialog, new ArrayList<>());
            }
            BottomListDialog.getItems(dialog).add(item);
            return this;
        }

        public Builder setFullHeight(boolean fullHeight) {
            BottomListDialog.setFullHeight(dialog, fullHeight);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            BottomListDialog.setCanceledOnTouchOutside(dialog, canceledOnTouchOutside);
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            BottomListDialog.setCancelListener(dialog, cancelListener);
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener listener) {
            BottomListDialog.setItemClickListener(dialog, listener);
            return this;
        }

        public BottomListDialog build() {
            return dialog;
        }
    }

    /**
     * Per-row settings read by OptionAdapter.convert; iconRes 0 means no icon.
     */
    public static class Option {
        public String text;//文本
        public int iconRes;
        public int textColor;
        public int textSize;
        public int height;//item 高度
        public boolean selected;//选中状态
        /**
         * Locked rows neither show nor move the single-choice check.
         */
        public boolean locked;
        /**
         * Colour used when an unselected row is pressed; 0 makes the pressed shade derive from the
         * background.
         */
        public int unselectedColor;

        public int drawablePadding;

        public boolean bold;
        public int backgroundColor;

        public Option() {
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getHeight() {
            return height;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getDrawablePadding() {
            return drawablePadding;
        }

        public int getUnselectedColor() {
            return unselectedColor;
        }

        public Option(String text) {
            this(text, 0);
        }

        public Option(String text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        public String getText() {
            return text;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * These static setters assign the field and return the value they were given; Builder uses
     * them.
     */
    public static OnItemClickListener setItemClickListener(BottomListDialog dialog, OnItemClickListener listener) {
        dialog.itemClickListener = listener;
        return listener;
    }

    public static boolean setFullHeight(BottomListDialog dialog, boolean fullHeight) {
        dialog.fullHeight = fullHeight;
        return fullHeight;
    }

    public static boolean setCanceledOnTouchOutside(BottomListDialog dialog, boolean canceledOnTouchOutside) {
        dialog.canceledOnTouchOutside = canceledOnTouchOutside;
        return canceledOnTouchOutside;
    }

    public static DialogInterface.OnCancelListener setCancelListener(BottomListDialog dialog, DialogInterface.OnCancelListener cancelListener) {
        dialog.cancelListener = cancelListener;
        return cancelListener;
    }

    public static String setTitle(BottomListDialog dialog, String title) {
        dialog.title = title;
        return title;
    }

    public static List setItems(BottomListDialog dialog, List items) {
        dialog.items = items;
        return items;
    }

    public static List getItems(BottomListDialog bottomListDialog) {
        return bottomListDialog.items;
    }
    public static FragmentManager setFragmentManager(BottomListDialog dialog, FragmentManager fragmentManager) {
        dialog.fragmentManager = fragmentManager;
        return fragmentManager;
    }

    public static int getDividerMargin(BottomListDialog dialog) {
        return dialog.dividerMargin;
    }
}
