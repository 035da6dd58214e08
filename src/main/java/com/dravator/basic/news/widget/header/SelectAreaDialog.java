/*
 * A full-screen, undimmed dialog that lists area channels below a top spacer whose height the
 * caller supplies. The constructor sets up the window, sizes the spacer once the root has been
 * measured, and fills AreaAdapter with the channels. Tapping the spacer or the bottom area
 * dismisses the dialog. Picking a row calls the listener's onChannelSelected and then dismiss,
 * which calls onDismiss before the dialog closes.
 */
package com.dravator.basic.news.widget.header;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ListDividers;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.BarUtils;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.news.R;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.home.AreaAdapter;

public class SelectAreaDialog extends AppCompatDialog {

    public Context context;
    public LinearLayout rootLayout;
    public LinearLayout bottomLayout;
    public View topView;
    public AreaAdapter areaAdapter;
    public RecyclerView areaRecycler;
    /**
     * Height in pixels given to the top spacer; it may be reduced by the status bar height once
     * layout runs.
     */
    public int contentHeight;

    /**
     * Never null after construction, because a null argument becomes an empty list.
     */
    public List<ChannelBean> channels = new ArrayList<>();

    /**
     * May be null; then a row tap does nothing and dismissal notifies no one.
     */
    public OnChannelSelectListener listener;

    public SelectAreaDialog(Context context, int contentHeight, List<ChannelBean> channels) {
        super(context, R.style.dialogPrivateProtocol);
        this.context = context;
        this.contentHeight = contentHeight;
        this.channels = channels == null ? new ArrayList<>() : channels;
        setupContent();
    }

    /**
     * The views must be looked up before adjustWindowLayout runs, because it posts work that reads
     * rootLayout and topView.
     */
    private void setupContent() {
        Window window = getWindow();
        window.setContentView(R.layout.layout_location_dialog);
        setCanceledOnTouchOutside(true);

        areaRecycler = window.findViewById(R.id.rv_area);
        rootLayout = window.findViewById(R.id.layout_root);
        bottomLayout = window.findViewById(R.id.layout_bottom);
        topView = window.findViewById(R.id.layout_top);

        adjustWindowLayout();

        areaAdapter = new AreaAdapter();
        areaAdapter.setList(channels);
        areaRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        areaRecycler.addItemDecoration(ListDividers.createDefaultDivider(context));
        areaRecycler.setAdapter(areaAdapter);

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        areaAdapter.setOnItemClickListener(this::onAreaItemClick);
    }

    /**
     * Replaces all window flags with full-screen, layout-in-screen and not-focusable, so the
     * window draws under the status bar and does not take key focus; dimAmount 0 leaves the screen
     * behind undimmed.
     */
    private void adjustWindowLayout() {
        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        int noLimits = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attr.flags = noLimits;
        attr.dimAmount = 0f;
        window.setAttributes(attr);

        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸
        );

        // Posting delays the sizing until rootLayout has been laid out, so getHeight returns the
        // measured height.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                int rootHeight = rootLayout.getHeight();
                int appScreenHeight = ScreenUtils.getAppScreenHeight();
                Log.e("SelectAreaDialog", "rootHeight:" + rootHeight + "appScreenHeight:" + appScreenHeight);
                // When the root does not fill the app screen height, BarUtils.getStatusBarHeight() is subtracted from
                // contentHeight. The runnable reuses the contentHeight field, so running it again
                // would subtract twice.
                if (rootHeight != appScreenHeight) {
                    contentHeight = contentHeight - BarUtils.getStatusBarHeight();
                } else {
                    // This branch needs context to be an Activity; any other Context throws
                    // ClassCastException. For example, contentHeight 600 with a 60 px status bar,
                    // a visible nav bar and a non-Huawei device gives a 540 px spacer.
                    Activity activity = (Activity) context;
                    if (BarUtils.isNavBarVisible(activity) && !RomUtils.isHuawei()) {
                        contentHeight = contentHeight - BarUtils.getStatusBarHeight();
                    }
                }
                LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topView.getLayoutParams();
                topParam.height = contentHeight;
                topView.setLayoutParams(topParam);
            }
        });
    }

    /**
     * Every dismissal, including the one after a selection, calls onDismiss first.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    /**
     * Without a listener the tap is ignored and the dialog stays open.
     */
    public final void onAreaItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            ChannelBean item = (ChannelBean) adapter.getItem(position);
            listener.onChannelSelected(item);
            dismiss();
        }
    }

    public SelectAreaDialog setOnChannelSelectListener(OnChannelSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both methods have empty defaults, so a listener overrides only the ones it needs.
     */
    public interface OnChannelSelectListener {
        default void onChannelSelected(ChannelBean channel) {
        }

        default void onDismiss() {
        }
    }
}
