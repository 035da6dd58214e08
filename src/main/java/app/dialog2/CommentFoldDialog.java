/*
 * Shows a bottom-sheet list of the comment beans passed in at construction, with a close button,
 * thin dividers and a fixed footer line. initWidget wires the views from the stub layout and feeds
 * the stored list straight to a FoldCommentAdapter. applyWindowAttributes then stretches the
 * window over the screen, using the dim level from getDimAmount.
 */
package app.dialog2;

import app.dialog.BaseBottomDialog;
import app.news.adapter.FoldCommentAdapter;
import app.util.DeviceUtils2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CommentFoldDialog extends BaseBottomDialog {

    /**
     * Fixed at construction and handed to the adapter as is; the no-argument constructor leaves it
     * null.
     */
    public final List<CommentBean> comments;

    public CommentFoldDialog() {
        this(null);
    }

    public CommentFoldDialog(List<CommentBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public int getStubLayoutResId() {
        return com.dravator.basic.core.R.layout.dialog_fold_comment;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        findViewById(com.dravator.basic.core.R.id.iv_close).setOnClickListener(v -> {
            dismissDialog();
        });
        RecyclerView recyclerView = findViewById(com.dravator.basic.core.R.id.recycler_view);
        // Each divider is a line of the dimen0_5 size in the common line color, with the dimen12
        // margin applied by the builder.
        recyclerView.addItemDecoration(new ItemDividerBuilder.Builder(context)
                .sizeResId(com.dravator.basic.core.R.dimen.dimen0_5)
                .lineColorResId(com.dravator.basic.core.R.color.common_line)
                .marginResId(com.dravator.basic.core.R.dimen.dimen12)
                .build());
        BaseQuickAdapter<CommentBean, XYBaseViewHolder> adapter = new FoldCommentAdapter();
        recyclerView.setAdapter(adapter);
        // The list is set before the footer is added, and the footer is added whatever the item
        // count, so it also appears under an empty list.
        adapter.setList(comments);
        // Built in code rather than inflated: 14sp centred text in the secondary theme color, with
        // 20dp padding above and below and spanning the full width.
        TextView emptyView = new TextView(context);
        emptyView.setText("没有更多内容");
        emptyView.setTextSize(14);
        emptyView.setTextColor(ContextCompat.getColor(context, com.dravator.basic.core.R.color.theme_second_text_color));
        emptyView.setPadding(0, (int) DeviceUtils2.dpToPxGlobal(20), 0, (int) DeviceUtils2.dpToPxGlobal(20));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addFooterView(emptyView);
    }

    @Override
    public void applyWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // This class does not override getDimAmount. Width and height both match the parent, so
        // the window spans the screen, and its gravity is bottom.
        params.dimAmount = getDimAmount(); // 背景透明度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


}
