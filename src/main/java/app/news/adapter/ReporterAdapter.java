/*
 * Lists every reporter of a news item with avatar and name, and passes a tapped reporter to the
 * single OnReporterClickListener set on the adapter. Avatars come from the reporter's head image
 * when it is non-empty. Otherwise one of two local icons is used, chosen by whether a media id is
 * present. Each new view holder is remembered in lastHolder.
 */
package app.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

import java.util.List;

/**
 * to show all the reporter of the news
 */
public class ReporterAdapter extends RecyclerView.Adapter<ReporterAdapter.ReporterViewHolder> {

    public Context context;
    public List<ReporterArrBean> reporters;
    public OnReporterClickListener clickListener;
    /**
     * Overwritten on every onCreateViewHolder, so it holds the last holder created, not the last
     * one bound or shown.
     */
    public ReporterViewHolder lastHolder;

    public ReporterAdapter(Context context, List<ReporterArrBean> reporters) {
        this.reporters = reporters;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reporters.size();
    }


    @Override
    public void onBindViewHolder(ReporterViewHolder holder, int position) {
        ReporterArrBean reporter = reporters.get(position);
        // A new listener is attached on each bind, so a recycled view reports the reporter now at
        // its position.
        holder.rootView.setOnClickListener(v -> notifyClick(reporter, v));
        holder.nameText.setText(reporter.getReporterName());
        if (TextUtils.isEmpty(reporter.getReporterHeadImg())) {
            holder.avatar.setImageResource(TextUtils.isEmpty(reporter.getReporterMediaId()) ?
                    R.drawable.ic_report : R.mipmap.ic_media_report);
        } else {
            ImageLoader.loadImageWithSize(3, context, holder.avatar, reporter.getReporterHeadImg(), 50);
        }
    }

    public final void notifyClick(ReporterArrBean reporter, View v) {
        // Clicks made before a listener is set are dropped, and the clicked view is not passed on.
        if (clickListener != null) clickListener.onReporterClick(reporter);
    }

    @Override
    public ReporterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_news_report, parent, false);
        // The background is set in code on every created view, on top of whatever the inflated
        // layout sets.
        view.setBackgroundResource(R.drawable.shape_horizontal_video_bg);
        lastHolder = new ReporterViewHolder(view);
        return lastHolder;
    }

    public void setOnReporterClickListener(OnReporterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnReporterClickListener {
        void onReporterClick(ReporterArrBean reporter);
    }

    public static class ReporterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatar;
        public TextView nameText;
        public RelativeLayout rootLayout;

        public ReporterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = itemView.findViewById(R.id.img_icon);
            nameText = itemView.findViewById(R.id.tv_name);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }

    }
}
