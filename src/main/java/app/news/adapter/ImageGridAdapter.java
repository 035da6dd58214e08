/*
 * Shows picked local media as a grid of thumbnails, each with a delete button. One add tile
 * follows the thumbnails while fewer than maxCount items are held and an AddListener was given.
 * The slot right after the last media item is the add tile, and all earlier slots are media. Add
 * taps go to the AddListener, delete taps remove the item in place, and thumbnail taps go to the
 * ItemClickListener if one was set before binding.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.luck.picture.lib.tools.DateUtils;
import com.dravator.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The adapter works on this list directly. setMedia swaps in the caller's list without
     * notifying, so the caller must refresh the view afterwards.
     */
    public List<LocalMedia> media = new ArrayList<>();
    public ItemClickListener itemClickListener;
    /**
     * A value of 0 selects the default add-photo drawable.
     */
    public int addIconRes;
    public int maxCount = 9;
    /**
     * When null, no add tile is shown at all.
     */
    public AddListener addListener;

    /**
     * 是否是添加按钮
     */
    public final boolean isAddPosition(int position) {
        // Example: with 3 media, maxCount 9 and a listener, getItemCount is 4 and only position 3
        // is the add tile. With 9 media the count equals the list size, so no position qualifies.
        return position == (media.size() == 0 ? 0 : media.size()) && getItemCount() != media.size();
    }

    public ImageGridAdapter(Context context, AddListener addListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    @Override
    public int getItemCount() {
        return media.size() < maxCount && addListener != null ? media.size() + 1 : media.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return 1;
        } else {
            return 2;
        }
    }

    public final void onAddClick(View v) {
        addListener.onAddClick();
    }

    public final void onDeleteClick(ImageViewHolder holder, View v) {
        // The holder's current position is used rather than the bound one, because earlier
        // deletions shift items. NO_POSITION means the row is already leaving, so the tap is
        // ignored.
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) {
            media.remove(pos);
            notifyItemRemoved(pos);
            // Rows from the removed slot onward are asked to rebind so their contents follow the
            // shift.
            notifyItemRangeChanged(pos, media.size());
        }
    }

    public final void onItemClick(ImageViewHolder holder, View v) {
        final int itemIndex = holder.getAdapterPosition();
        itemClickListener.onItemClick(itemIndex, v);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            //add初始化
            holder.image.setImageResource(addIconRes == 0 ? R.drawable.ic_common_add_photo : addIconRes);
            holder.image.setOnClickListener(v -> onAddClick(v));
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(v -> onDeleteClick(holder, v));
            LocalMedia localMedia = media.get(position);
            int type = localMedia.getMimeType();
            String path = "";
            // Example: a cropped but uncompressed item shows its crop path. Any compressed item,
            // cropped or not, shows its compressed file. Otherwise the original path is used.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }

            if (localMedia.isCompressed()) {
                Log.i("compress image result:", new File(localMedia.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", localMedia.getCompressPath());
            }
            Log.i("原图地址::", localMedia.getPath());
            int pictureType = PictureMimeType.isPictureType(localMedia.getPictureType());
            if (localMedia.isCut()) {
                Log.i("裁剪地址::", localMedia.getCutPath());
            }

            long duration = localMedia.getDuration();
            // The duration label shows for videos. The audio check below also makes it visible for
            // audio, with an audio icon instead of the video icon.
            holder.durationText.setVisibility(pictureType == PictureConfig.TYPE_VIDEO
                    ? View.VISIBLE : View.GONE);
            if (type == PictureMimeType.ofAudio()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.picture_library_picture_audio);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_library_video_icon);
                StringUtils.modifyTextViewDrawable(holder.durationText, drawable, 0);
            }
            holder.durationText.setText(DateUtils.timeParse(duration));
            // Audio has no image to load, so a fixed placeholder is shown instead.
            if (type == PictureMimeType.ofAudio()) {
                holder.image.setImageResource(R.drawable.picture_library_audio_placeholder);
            } else {
                ImageLoader.loadImage(1, holder.itemView.getContext(), holder.image, path, R.color.color_f6, R.color.color_f6);
            }
            // The row click handler is installed only if a listener was set before this bind.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_grid_img, parent, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public LinearLayout deleteLayout;
        public TextView durationText;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    public void setMedia(List<LocalMedia> media) {
        this.media = media;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface AddListener {
        void onAddClick();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
