/*
 * Draws one pill-shaped dot per carousel page. setSelectedPosition moves the highlight, and
 * onBindViewHolder sizes and colours each dot by whether its position is the selected one.
 */
package newsflash;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

/**
 * Page dots under the news-flash carousel: one per page, the selected one longer and in the theme
 * colour.
 */
public class NewsFlashIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int count;
    public int selectedPosition;

    public NewsFlashIndicatorAdapter(int count) {
        this.count = count;
    }

    public void setSelectedPosition(int selectedPosition) {
        int old = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and the new position are rebound, so the previous dot shrinks back and the
        // new one stretches.
        notifyItemChanged(old);
        notifyItemChanged(selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        boolean selected = position == selectedPosition;
        // Sizes are in dp. At density 3 a selected dot is 48 by 18 px and the others are 18 by 18.
        // The 3dp radius is half the height, so the ends are round.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams((int) ((selected ? 16 : 6) * density), (int) (6 * density)));
        GradientDrawable dot = new GradientDrawable();
        dot.setCornerRadius(3 * density);
        dot.setColor(selected ? AppThemeInstance.getInstance().getThemeColor() : 0xFFCCCCCC);
        holder.itemView.setBackground(dot);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
