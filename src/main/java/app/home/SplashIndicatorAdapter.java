/*
 * Row of count identical indicator dots, with the dot at selectedPosition drawn as selected. The
 * count is fixed at construction, and only the selection changes.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.main.R;

public class SplashIndicatorAdapter extends RecyclerView.Adapter<SplashIndicatorAdapter.IndicatorViewHolder> {
    public final Context context;
    public final int count;

    /**
     * Defaults to 0, so the first dot is selected until changed. A value outside 0 to count-1
     * leaves no dot selected.
     */
    public int selectedPosition;

    public SplashIndicatorAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View indicatorView = LayoutInflater.from(context).inflate(R.layout.item_splash_image_indicator, parent, false);
        return new IndicatorViewHolder(indicatorView);
    }

    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, int position) {
        holder.indicatorView.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Only stores the value. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the dots redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class IndicatorViewHolder extends RecyclerView.ViewHolder {

        public View indicatorView;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.view);
        }
    }
}
