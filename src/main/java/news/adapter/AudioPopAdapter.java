/*
 * Binds news items into RecyclerView rows that show a formatted long title and an audio icon whose
 * selected state follows the item's select flag. The list is kept by reference and read on every
 * bind, so the host changes it and notifies the adapter itself. A row click goes to the listener
 * from setItemClickListener, along with the position captured at bind time. The theme singleton
 * picks the icon drawable when a holder is created and the title color when it is bound.
 */
package news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;

import java.util.List;

import app.util.StringUtils2;

public class AudioPopAdapter extends RecyclerView.Adapter<AudioPopAdapter.AudioViewHolder> {
    public List<NewsItemBean> items;
    public LayoutInflater inflater;
    public ItemClickListener itemClickListener;
    public Context context;

    public AudioPopAdapter(Context context, List<NewsItemBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_audio_pop_list, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AudioViewHolder holder, final int position) {
        NewsItemBean newsItemBean = items.get(position);
        // Text is written only when the title is non-empty, and the text then comes from the long
        // title. With an empty title, a recycled row keeps its old text.
        if (!TextUtils.isEmpty(newsItemBean.getTitle())) {
            holder.nameView.setText(StringUtils2.formatText(newsItemBean.getLongTitle()));
        }
        holder.icon.setSelected(newsItemBean.isSelect());
        // Selected rows get the red theme color in either theme branch.
        if (newsItemBean.isSelect()) {
            if (!AppThemeInstance.getInstance().isBlueTheme()) {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_theme_red));
            } else {
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_theme_red));
            }
        } else {
            // Every bind sets the color again, so a recycled holder that was selected goes back to
            // the unselected color.
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_center_tit_22_dd));
        }
        // The lambda captures the position from this bind, and each later bind replaces it.
        holder.itemView.setOnClickListener(view -> dispatchClick(position, view));
    }

    private void dispatchClick(int position, View view) {
        // The listener is called without a null check, so setItemClickListener must run before any
        // row can be clicked.
        itemClickListener.onClickListener(view, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads it.
        return items == null ? 0 : items.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onClickListener(View view, int position);
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView icon;

        public AudioViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_audio_btn);
            // The drawable is fixed when the holder is created; a theme change later does not
            // reach existing holders.
            if (AppThemeInstance.getInstance().isBlueTheme()) {
                icon.setImageResource(R.drawable.selector_item_audio_blue);
            } else {
                icon.setImageResource(R.drawable.selector_item_audio);
            }
            nameView = view.findViewById(R.id.tv_audio_list_name);
        }
    }
}
