/*
 * Shows a list of EPGFragment.DateItem entries with one selected by index. The selected row gets
 * the theme color and a visible underline; the others get theme_black text and a hidden line.
 * Tapping a different row stores its index, rebinds all rows and passes that row's date to the
 * listener. setSelectedIndex moves the highlight without calling the listener.
 */
package app.rft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder>{

    /**
     * Starts at 0, so the first date is highlighted until changed; values are not range-checked.
     */
    public int selectedIndex = 0;
    public int themeColor;
    public Context context;
    public final List<EPGFragment.DateItem> dates;
    public final EPGFragment.OnDateSelectedListener listener;

    public DateAdapter(List<EPGFragment.DateItem> dates, EPGFragment.OnDateSelectedListener listener) {
        this.dates = dates;
        this.listener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and theme color are captured when a view is created and reused by every later
        // bind.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pragram_date_item, parent, false);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        return new DateViewHolder(view);

    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        EPGFragment.DateItem date = holder.date = dates.get(position);
        // An explicit label wins; a null label falls back to the formatted date.
        holder.dateView.setText(date.label == null ? date.formatDisplayDate():date.label);
        holder.lineView.setBackgroundColor(themeColor);
        if (selectedIndex == position) {
            holder.dateView.setTextColor(themeColor);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.theme_black));
            holder.lineView.setVisibility(View.GONE);
        }
        // The lambda captures the position at bind time, which stays valid because every selection
        // change rebinds all rows.
        holder.rootView.setOnClickListener(v -> onDateClick(position, holder, v));

    }

    public final void onDateClick(int position, DateViewHolder holder, View v) {
        // With no listener taps are ignored and the highlight stays put; tapping the already
        // selected row does nothing.
        if (listener != null && position != selectedIndex) {
            selectedIndex = position;
            // A full refresh is needed because both the old and the new selected rows change look.
            notifyDataSetChanged();
            listener.onDateSelected(holder.date);
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder  {

        public final View rootView;
        public final TextView dateView;
        public final View lineView;
        /**
         * Set in onBindViewHolder so the click handler can report the date this view currently
         * shows.
         */
        public EPGFragment.DateItem date;
        public DateViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            dateView = itemView.findViewById(R.id.tv_date);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
