/*
 * Checklist of report reasons built on BaseListAdapter, where each row shows a check image and the
 * reason text. getSelectedText joins the checked reasons into one string. The reasons field and
 * the base items field refer to the same list, so checked state changed through getItems appears
 * on the next bind.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import java.util.List;

import model.ReportReason;

public class LiveReportAdapter extends BaseListAdapter<ReportReason, LiveReportAdapter.LiveReportViewHolder> {

    public String keyword = "";
    public List<ReportReason> reasons;

    public LiveReportAdapter(Context context, List<ReportReason> items) {
        super(context, items);
        reasons = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_report;
    }

    @Override
    public LiveReportViewHolder createViewHolder(View view) {
        return new LiveReportViewHolder(view);
    }

    @Override
    public void bindItem(LiveReportViewHolder holder, ReportReason item, int position) {
        // A checked row uses the blue check image under the blue theme and the default check image
        // otherwise; an unchecked row uses the normal image in either theme.
        holder.checkView.setImageResource(item.isChecked() ? AppThemeInstance.getInstance().isBlueTheme() ?
                R.drawable.live_report_checked_blue : R.drawable.live_report_checked : R.drawable.live_report_normal);
        holder.reasonView.setText(item.getReason());
    }

    public List<ReportReason> getItems() {
        return reasons;
    }

    /**
     * Appends each checked reason followed by a comma, then drops the final comma. For example,
     * checking A and C gives A,C, and then A,C; with nothing checked the result is empty.
     */
    public String getSelectedText() {
        StringBuilder selectedBuilder = new StringBuilder();
        for (int i = 0; i < reasons.size(); i++) {
            if (reasons.get(i).isChecked()) {
                selectedBuilder.append(reasons.get(i).getReason()).append(",");
            }
        }
        String selected = selectedBuilder.toString();
        if (selected.contains(",")) {
            selected = selected.substring(0, selected.length() - 1);
        }
        return selected;
    }

    public static class LiveReportViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public TextView reasonView;

        public LiveReportViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.iv_check);
            reasonView = itemView.findViewById(R.id.tv_reason);
        }
    }
}
