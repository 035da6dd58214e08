/*
 * Shows picked images in a grid, where an entry with no path appears as an add-photo cell without
 * a close button. Taps on the image or its close button go to the listener along with the row
 * position captured at bind time.
 */
package subscribe.adapter;

import app.util.ImageLoader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.subscribe.R;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ImageViewHolder> {


    /**
     * Must be non-null, since the item count reads its size directly.
     */
    public List<LocalMedia> media;
    public Activity activity;
    public LayoutInflater inflater;
    public OnItemActionListener listener;

    public SelectedImageAdapter(List<LocalMedia> media, Activity activity) {
        this.media = media;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public interface OnItemActionListener {
        void itemClose(View view, int position);

        void itemClick(View view, int position);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView closeView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            closeView = itemView.findViewById(R.id.iv_close);
        }
    }

    /**
     * Reports the close view rather than the view that was clicked; does nothing without a
     * listener.
     */
    public final void closeItem(ImageViewHolder holder, int position, View v) {
        if (listener != null)
            listener.itemClose(holder.closeView, position);
    }

    /**
     * Passes the image view and the bind position; does nothing without a listener.
     */
    public final void clickItem(ImageViewHolder holder, int position, View v) {
        if (listener != null)
            listener.itemClick(holder.imageView, position);
    }


    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        LocalMedia localMedia = media.get(position);
        // Only entries with a path can be closed; visibility is set both ways because holders are
        // recycled.
        if (!TextUtils.isEmpty(localMedia.getPath())) {
            holder.closeView.setVisibility(View.VISIBLE);
        } else {
            holder.closeView.setVisibility(View.GONE);
        }
        // position is fixed when the row binds, so the listener gets the index as of the last
        // bind.
        holder.closeView.setOnClickListener(view -> {
            closeItem(holder, position, view);
        });

        holder.imageView.setOnClickListener(v -> {
            clickItem(holder, position, v);
        });

        if (!TextUtils.isEmpty(localMedia.getPath())) {
            // A non-empty compressed path is loaded in preference to the original path.
            ImageLoader.load(0, activity, holder.imageView, TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getPath() : localMedia.getCompressPath());
        } else {
            holder.imageView.setImageResource(R.drawable.ic_common_add_photo);
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_img, parent, false));
    }


    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }
}
