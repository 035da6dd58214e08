/*
 * Shows the currently selected area channel beside a toggle label, and both open a
 * SelectAreaDialog listing areaData. While the dialog is open the arrow icon and label text
 * change. Picking an area updates the current area (selection flags, alias suffix and displayed
 * name) and forwards it to the external listener. The dialog is placed at the divider's screen y,
 * which is captured after layout. Taps do nothing until setAreaData supplies a non-empty list.
 */
package com.dravator.basic.news.widget.header;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

public class EerduosiHeader extends FrameLayout {

    public TextView currentSubChannelView;
    public TextView selectView;
    public View dividerView;
    public Context context;


    public ChannelBean currentAreaData;


    public List<ChannelBean> areaData = new ArrayList<>();
    public SelectAreaDialog.OnChannelSelectListener listener;
    /**
     * Filled by the runnable posted in bindViews once layout has run; until then both entries are
     * 0, so a dialog opened earlier is placed at y 0.
     */
    public int[] screenLocation = new int[2];
    /**
     * Text after the last underscore of the current area's alias, or null, recomputed on every
     * setCurrentAreaData.
     */
    public String currentAreaAlias = null;

    public EerduosiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_header_eerduosi, this);
        this.context = context;
        bindViews();
    }


    /**
     * Up selects the close icon and down the change-area icon; both branches set the same text
     * color. Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
     * bounds as given.
     */
    public final void updateArrowIcon(boolean isUp) {
        if (selectView == null) {
            return;
        }
        Drawable drawable = null;
        if (isUp) {
            drawable = getResources().getDrawable(R.drawable.ic_qiqu_close);
            selectView.setTextColor(getResources().getColor(R.color.color_center_text_66_dd));
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_qiqu_change_area);
            selectView.setTextColor(getResources().getColor(R.color.color_center_text_66_dd));
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        selectView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Returns null when the alias is null or empty, has no underscore, or ends with one. Example:
     * "city_12" gives "12", "a_b_c" gives "c", and "city_" gives null.
     */
    public String parseAliasSuffix(ChannelBean channelBean) {
        String alias = channelBean.getAlias();
        String suffix = null;
        if (!TextUtils.isEmpty(alias)) {
            int index = alias.lastIndexOf("_");
            if (index != -1 && index != alias.length() - 1) {
                try {
                    suffix = alias.substring(index + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return suffix;
    }


    /**
     * The name and the select label open the same dialog. The divider's location is read in a
     * posted runnable because screen coordinates are only meaningful after the view has been laid
     * out.
     */
    public final void bindViews() {
        currentSubChannelView = (TextView) findViewById(R.id.tv_current_sub_channel);
        selectView = (TextView) findViewById(R.id.tv_select);
        dividerView = findViewById(R.id.view_divider);

        currentSubChannelView.setOnClickListener(this::onCurrentChannelClick);
        selectView.setOnClickListener(this::onSelectClick);

        dividerView.post(new Runnable() {
            @Override
            public void run() {
                EerduosiHeader.this.dividerView.getLocationOnScreen(screenLocation);
            }
        });
    }

    public final void onCurrentChannelClick(View view) {
        showAreaDialog();
    }

    public final void onSelectClick(View view) {
        showAreaDialog();
    }


    /**
     * Passes the divider's screen y and areaData to the dialog. Its own onDismiss callback
     * restores the arrow, while the platform show and dismiss listeners swap the label text.
     */
    public final void showAreaDialog() {
        if (areaData == null || areaData.size() == 0) {
            return;
        }
        updateArrowIcon(true);
        int y = screenLocation[1];
        Dialog selectDialog = new SelectAreaDialog(context, y, areaData).setOnChannelSelectListener(new SelectAreaDialog.OnChannelSelectListener() {
            @Override
            public void onChannelSelected(ChannelBean channelBean) {
                EerduosiHeader.this.setCurrentAreaData(channelBean);
                if (EerduosiHeader.this.getListener() != null) {
                    EerduosiHeader.this.getListener().onChannelSelected(getCurrentAreaData());
                }
            }

            @Override
            public void onDismiss() {
                updateArrowIcon(false);
            }
        });
        selectDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                selectView.setText("收起");
            }
        });
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                selectView.setText("切换");
            }
        });
        selectDialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    public static SelectAreaDialog.OnChannelSelectListener getListenerOf(EerduosiHeader eerduosiHeader) {

        return eerduosiHeader.getListener();
    }

    public static void updateArrowIconOf(EerduosiHeader eerduosiHeader, boolean isUp) {
        eerduosiHeader.updateArrowIcon(isUp);
    }

    public List<ChannelBean> getAreaData() {
        return areaData;
    }

    public ChannelBean getCurrentAreaData() {
        return currentAreaData;
    }

    /**
     * The argument must be non-null, since setSelected is called on it before any null check. The
     * previous current area is unmarked first, so it does not stay selected after a switch.
     */
    public void setCurrentAreaData(ChannelBean currentSubChannelData) {
        if (this.currentAreaData != null) {
            this.currentAreaData.setSelected(false);
        }
        this.currentAreaData = currentSubChannelData;
        currentSubChannelData.setSelected(true);
        currentAreaAlias = parseAliasSuffix(currentAreaData);
        if (currentSubChannelView != null && this.currentAreaData != null) {
            currentSubChannelView.setText(this.currentAreaData.getName());
        }
    }

    /**
     * Clears the flag on every area in the list, then marks the given one.
     */
    private void setSelectMark(ChannelBean selectedChannel) {
        if (this.areaData != null && this.areaData.size() > 0) {
            for (ChannelBean channelBean : this.areaData) {
                channelBean.setSelected(false);
            }
        }
        selectedChannel.setSelected(true);
    }


    public void setListener(SelectAreaDialog.OnChannelSelectListener listener) {
        this.listener = listener;
    }

    public SelectAreaDialog.OnChannelSelectListener getListener() {
        return listener;
    }

    /**
     * Stores the caller's list by reference, so later changes to it appear in the next dialog.
     */
    public void setAreaData(List<ChannelBean> areaData) {
        this.areaData = areaData;
    }
}
