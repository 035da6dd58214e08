/*
 * Adapter for a strip of up to maxCount picked media files, followed by an add tile while there is
 * room. Both kinds of tile share one layout, and getItemViewType marks the tile at index
 * pictures.size() as the add tile, type 1. Clicking the add tile calls the OnAddClickListener.
 * Picture tiles, type 2, load a thumbnail, show a delete button that edits pictures in place, and
 * pass taps to the OnPictureClickListener if one was set before binding.
 */
package app.home;

import app.device.VersionUtils;
import app.util.ImageLoader;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportImageAdapter extends RecyclerView.Adapter<ReportImageAdapter.ReportImageViewHolder> {
    /**
     * Limit on pictures; the add tile disappears once it is reached.
     */
    public int maxCount = 3;

    public OnPictureClickListener itemClickListener;

    public LayoutInflater inflater;

    /**
     * Set once from the Android version check and used to decide whether a path is loaded as a
     * Uri.
     */
    public boolean featureEnabled;

    public OnAddClickListener addClickListener;
    /**
     * Starts empty, so a new adapter shows just the add tile.
     */
    public List<LocalMedia> pictures = new ArrayList<>();

    public ReportImageAdapter(Context context, OnAddClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        addClickListener = clickListener;
        featureEnabled = VersionUtils.isAndroidQOrLater();
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while under the limit. For example, 2 pictures give 3
        // items with the add tile last, and 3 pictures give 3 items with no add tile.
        if (pictures.size() < maxCount) {
            return pictures.size() + 1;
        } else {
            return pictures.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    private boolean isAddItem(int position) {
        int size = pictures.size() == 0 ? 0 : pictures.size();
        return position == size;
    }

    @Override
    public ReportImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_report_img, parent, false);
        return new ReportImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportImageViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            holder.imageView.setImageResource(R.drawable.ic_common_add_photo);
            // The add tile hides its delete button while keeping its space, as INVISIBLE does, and
            // routes image clicks to onAddClick.
            holder.imageView.setOnClickListener(this::onAddClick);
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = pictures.get(position);
            // A missing item or path leaves the tile with a visible delete button and no newly
            // loaded image.
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                return;
            }

            int mimeType = media.getMimeType();
            String path = "";
            // Chooses the file to show: the cropped file when cropped but not compressed, the
            // compressed file whenever compressed, and the original path otherwise.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }

            if (media.isCut()) {
                Log.i("PictureSelector", "裁剪地址::" + media.getCutPath());
            }

            if (media.isCompressed()) {
                Log.i("PictureSelector", "压缩地址::" + media.getCompressPath());
                // Size is logged in whole kilobytes by integer division; for example, 1536 bytes
                // is logged as 1k.
                Log.i("PictureSelector", "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }

            if (mimeType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_view_num, 0, 0, 0);
            } else {
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.live_view_num, 0, 0, 0);
            }

            // Audio entries show a fixed drawable instead of a loaded thumbnail.
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.live_view_num);
            } else {
                Context context = holder.itemView.getContext();
                Uri uri = null;
                int errorId = R.color.Cr_99, placeholder = R.color.Cr_99;
                // On Android Q and later, an original file that was neither cropped nor compressed
                // is passed to the loader as a Uri parsed from its path. Every other case passes
                // the plain path string.
                if (featureEnabled && !media.isCut() && !media.isCompressed()) {
                    uri = Uri.parse(path);
                }
                ImageLoader.loadImageWithPlaceholder(2, context, holder.imageView,
                        (uri != null ? uri : path), errorId, placeholder);
            }

            // The tap handler is attached only if a picture listener exists at bind time, so a
            // listener set later takes effect only after the tile is rebound.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onPictureClick(holder, v));
            }
        }
    }

    /**
     * Keeps the given list itself and sends no notify, so the caller must refresh the adapter.
     * Later deletions also change the caller's list.
     */
    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
    }

    private void onAddClick(View view) {
        addClickListener.onAddClick();
    }

    public final void onDeleteClick(ReportImageViewHolder holder, View v) {
        // Reads the holder's current position instead of one captured at bind. The size check
        // skips the add tile and holders that are no longer in the adapter.
        int index = holder.getAdapterPosition();
        if (index != RecyclerView.NO_POSITION && pictures.size() > index) {
            pictures.remove(index);
            notifyItemRemoved(index);
            // Rebinds the tiles from the removed index onward so they show their shifted pictures.
            notifyItemRangeChanged(index, pictures.size());
        }
    }

    public final void onPictureClick(ReportImageViewHolder holder, View v) {
        // Passes the current adapter position, which can be NO_POSITION if the holder has been
        // removed.
        int index = holder.getAdapterPosition();
        itemClickListener.onPictureClick(index, v);
    }

    public void setItemClickListener(OnPictureClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnPictureClickListener {
        void onPictureClick(int position, View v);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public class ReportImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView deleteView;
        public TextView durationView;

        public ReportImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            deleteView = itemView.findViewById(R.id.iv_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }
}
