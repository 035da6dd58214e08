/*
 * Shows a list of programmes in a RecyclerView, each as its cover image and name. The name is
 * drawn in the theme red when the programme reports itself selected. A tap on a card looks up the
 * card's current adapter position and hands that programme and index to the registered listener.
 */
package carousel;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.rft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The carousel of a channel's programmes: each one's cover and name, the picked one in the theme
 * colour; a tap tells the OnProgramSelectListener which one (and where).
 */
public class ProgramCarouselAdapter extends RecyclerView.Adapter<ProgramCarouselAdapter.ProgramHolder> {

    public interface OnProgramSelectListener {
        void onProgramSelect(ProgramBean programBean, int index);
    }

    private List<ProgramBean> programs = new ArrayList<>();
    private OnProgramSelectListener onProgramSelectListener;

    public void setPrograms(List<ProgramBean> programs) {
        // The list is kept as given, and null becomes an empty list. Nothing notifies the adapter
        // here, so the caller refreshes it after setting programs.
        this.programs = programs == null ? new ArrayList<>() : programs;
    }

    public List<ProgramBean> getPrograms() {
        return programs;
    }

    public void setOnProgramSelectListener(OnProgramSelectListener onProgramSelectListener) {
        this.onProgramSelectListener = onProgramSelectListener;
    }

    @NonNull
    @Override
    public ProgramHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgramHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_carousel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramHolder holder, int position) {
        ProgramBean program = programs.get(position);
        holder.tvName.setText(program.getProgramName());
        // Selection is read from each bean at bind time, so a changed isSelect shows only after
        // the item is bound again.
        holder.tvName.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                program.isSelect() ? R.color.color_theme_red : R.color.common_title));
        Glide.with(holder.ivCover).load(program.getCover_s()).placeholder(R.drawable.vc_default_image_16_9).into(holder.ivCover);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind, so a card that has
            // moved still reports its current programme. NO_POSITION, returned while the card is
            // being removed, is ignored.
            int index = holder.getBindingAdapterPosition();
            if (onProgramSelectListener != null && index != RecyclerView.NO_POSITION) {
                onProgramSelectListener.onProgramSelect(programs.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public static class ProgramHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;

        ProgramHolder(android.view.View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
