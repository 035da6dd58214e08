/*
 * Lists EPGBean programs and colours each row by comparing its start and end times with the clock
 * at bind time: not yet aired, on air, or already aired. Rows not yet aired are disabled. The
 * on-air row shows a status label and is recorded in liveProgram. Aired rows are enabled only when
 * playbackEnabled, and the selected one shows a second status label. Selection is tracked by
 * program id; a tap on a new row sets it, rebinds everything and notifies the listener, while
 * setSelectedProgram sets it without a refresh.
 */
package app.rft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;

import java.util.List;

import app.util2.DateTimeUtils;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {

    public Context context;
    public final List<EPGBean> programs;
    public final EPGFragment.OnProgramClickListener listener;
    /**
     * Compared with rows by getId().equals, so selected programs need a non-null id; null means
     * nothing is selected.
     */
    public EPGBean selectedProgram = null;
    /**
     * Set to the program of the on-air row whenever that row binds; this class never clears it.
     */
    public EPGBean liveProgram = null;
    /**
     * Decides whether aired rows are enabled and can be selected.
     */
    public boolean playbackEnabled;

    public EpgAdapter(boolean playbackEnabled, List<EPGBean> programs, EPGFragment.OnProgramClickListener listener) {
        this.programs = programs;
        this.listener = listener;
        this.playbackEnabled = playbackEnabled;
    }

    /**
     * With no listener taps do nothing; a tap on the program that is already selected is ignored,
     * so the listener fires only on a change.
     */
    public final void onItemClick(EpgViewHolder holder, int position, View v) {
        if (listener != null) {
            if (selectedProgram == null || !selectedProgram.getId().equals(holder.program.getId())) {
                selectedProgram = holder.program;
                notifyDataSetChanged();
                listener.onProgramClick(holder.program, position);
            }
        }
    }

    @Override
    public EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_pragram_item, parent, false);
        return new EpgViewHolder(view);

    }

    @Override
    public void onBindViewHolder(EpgViewHolder holder, int position) {

        EPGBean program = holder.program = programs.get(position);

        holder.timeView.setText(DateTimeUtils.formatMillis(program.getStartTime(), "HH:mm"));
        holder.titleView.setText(holder.program.getTitle());
        // Hidden first so a recycled view doesn't keep the status label of an earlier row.
        holder.statusView.setVisibility(View.GONE);
        // The clock is read on every bind, so a row's state changes only when it is rebound: a
        // 10:00–11:00 program bound at 10:59 stays marked live until the list rebinds after 11:00.
        final long nowTime = System.currentTimeMillis();
        int themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Order matters: start later than now means not yet aired; otherwise end later than now
        // means on air; else aired. With start 10:00, end 11:00 and now 10:30 the second branch
        // runs; with now exactly 11:00 the row counts as aired.
        if (holder.program.getStartTime() > nowTime) {
            //未播出
            holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_second_text_color));
            setTextBold(holder.timeView, false);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_second_text_color));
            setTextBold(holder.titleView, false);
            // Every branch sets enabled explicitly, because a recycled view may carry the state of
            // another row.
            holder.rootView.setEnabled(false);
        } else if (holder.program.getEndTime() > nowTime) {
            //直播中
            if (selectedProgram != null && selectedProgram.getId().equals(holder.program.getId())) {
                //选中
                holder.timeView.setTextColor(themeColor);
                setTextBold(holder.timeView, true);
                holder.titleView.setTextColor(themeColor);
                setTextBold(holder.titleView, true);
            } else {
                holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_black));
                setTextBold(holder.timeView, false);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_black));
                setTextBold(holder.titleView, false);
            }
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText("直播中");
            holder.statusView.setTextColor(themeColor);
            // Recorded on each bind of the live row.
            liveProgram = holder.program;

            holder.rootView.setEnabled(true);
        } else {
            //已播出
            if (playbackEnabled) {
                holder.rootView.setEnabled(true);
                if (selectedProgram != null && selectedProgram.getId().equals(holder.program.getId())) {
                    //选中
                    holder.timeView.setTextColor(themeColor);
                    setTextBold(holder.timeView, true);
                    holder.titleView.setTextColor(themeColor);
                    setTextBold(holder.titleView, true);
                    // Only the selected aired row gets this label; a selected live row keeps its
                    // live label instead.
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText("正在播放");
                    holder.statusView.setTextColor(themeColor);
                } else {
                    holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_black));
                    setTextBold(holder.timeView, false);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_black));
                    setTextBold(holder.titleView, false);
                }
            } else {
                holder.timeView.setTextColor(context.getResources().getColor(R.color.theme_second_text_color));
                setTextBold(holder.timeView, false);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.theme_second_text_color));
                holder.rootView.setEnabled(false);
                setTextBold(holder.titleView, false);
            }
        }
        // Disabled rows still get the listener, but a disabled view doesn't deliver clicks.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, v));
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }



    /**
     * Fake bold draws thicker glyphs through the paint without changing the typeface.
     */
    public final void setTextBold(TextView view, boolean bold) {
        view.getPaint().setFakeBoldText(bold);
    }

    public class EpgViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeView;
        public TextView titleView;
        public TextView statusView;
        public EPGBean program;

        public EpgViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Doesn't refresh the list; rows change look only on their next bind.
     */
    public void setSelectedProgram(EPGBean selectedProgram) {
        this.selectedProgram = selectedProgram;
    }
}
