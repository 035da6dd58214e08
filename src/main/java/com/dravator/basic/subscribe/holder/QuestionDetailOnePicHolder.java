/*
 * Binds the detail view of a question or reply entry that carries one picture. The header label
 * and the edit and delete actions depend on the adapter's item type and the entry's type: for item
 * type 211 only edit can appear, when the logged-in user's media id equals the entry's, while type
 * 3 entries read as a reply and type 2 as the question. The body is text or a player view
 * depending on the category. The picture loads only after the container has been laid out, through
 * a one-shot pre-draw listener, because its size rules need the container's width.
 */
package com.dravator.basic.subscribe.holder;

import app.util.ImageLoader;

import app.login.UserManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.QuestionDetailAdapter;

import app.config.DateUtils2;

import java.util.List;

public class QuestionDetailOnePicHolder extends BaseNewsHolder<QuestionDetailAdapter, XYBaseViewHolder, QueryQuestionDetailResponse> {

    public QuestionDetailOnePicHolder(QuestionDetailAdapter adapter) {
        super(adapter);
    }

    /**
     * Joins the URLs with commas for the viewer's picString extra by adding a comma after each
     * entry and cutting the last one, e.g. [a, b] gives "a,b"; the list must hold at least one
     * entry, since an empty one reaches substring(0, -1), which throws.
     */
    public String list2str(List<String> list) {
        String joined = "";
        for (Object url : list) {
            joined += url + ",";
        }
        return joined.substring(0, joined.length() - 1);
    }

    /**
     * Loads only the entry at index, but the viewer always opens at index 0.
     */
    public void loadImg(Context context, List<String> urls, int index, ImageView iv) {
        // Only the entry at index is loaded into this view, with the default image resource handed
        // to the loader.
        Object item = urls.get(index);
        ImageLoader.loadImage(0, context, iv, item, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        // The tap passes every URL to the viewer, joined by list2str.
        iv.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/news/photoDetail")
                    .withString("picString", list2str(urls))
                    .withInt("photo_index", 0)
                    .navigation();
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, QueryQuestionDetailResponse item, int position) {
        // The group is made visible on every bind, undoing any hiding left on a reused row.
        Group group = (Group) holder.itemView.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        TextView editTextView = holder.getTextView(R.id.tv_service_edit);
        TextView deleteTextView = holder.getTextView(R.id.tv_service_delete);

        // The label starts with the media name; the type 3 and type 2 branches below replace that
        // text with a reply or question caption and recolour it.
        TextView mShapeTextView = holder.getTextView(R.id.qa_shape);

        mShapeTextView.setText(item.getMediaName());
        // Black is reset first, so only the type branches that recolour the label leave it blue or
        // red.
        holder.setTextColor(R.id.qa_shape, holder.getContext().getResources().getColor(R.color.theme_black));
        // item type of the media answer detail
        if (getAdapter().getItemType() == 211) {
            // Edit shows only when the logged-in user has a media id, the entry has one too, both
            // are equal and the entry is not category 2; an empty id on either side hides it.
            if (!TextUtils.isEmpty(UserManager.getInstance().getMediaId())) {
                if (!TextUtils.isEmpty(item.getMediaId()) && UserManager.getInstance().getMediaId().equals(item.getMediaId()) && item.getCategory() != 2) {
                    editTextView.setVisibility(View.VISIBLE);
                } else {
                    editTextView.setVisibility(View.GONE);
                }
            } else {
                editTextView.setVisibility(View.GONE);
            }
            // Delete stays hidden in this branch, although its tap listener is still attached
            // below.
            deleteTextView.setVisibility(View.GONE);
            // Both taps reach the adapter's listener with the tapped view, so the listener tells
            // edit from delete by that view.
            editTextView.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), editTextView, position);
                }
            });
            deleteTextView.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), deleteTextView, position);
                }
            });
        } else if (item.getType() == 3) {
            // Type 3 entries are labelled as a reply, blue for colour index 0 and red for every
            // other index.
            mShapeTextView.setText(holder.getContext().getString(R.string.string_reply));
            if (AppThemeInstance.getInstance().getColorIndex() == 0) {
                mShapeTextView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_blue));
            } else {
                mShapeTextView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
            }
            // Ownership is checked here with containsMedia rather than an equal media id; edit
            // appears for the user's media unless the entry is category 2, and delete is again
            // kept hidden.
            if (UserManager.getInstance().containsMedia(item.getMediaId()) && item.getCategory() != 2) {
                editTextView.setVisibility(View.VISIBLE);
                deleteTextView.setVisibility(View.GONE);

                editTextView.setOnClickListener(v -> {
                    if (getAdapter().getItemViewClickListener() != null) {
                        getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), editTextView, position);
                    }
                });
                deleteTextView.setOnClickListener(v -> {
                    if (getAdapter().getItemViewClickListener() != null) {
                        getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), deleteTextView, position);
                    }
                });
            } else {
                editTextView.setVisibility(View.GONE);
                deleteTextView.setVisibility(View.GONE);
            }
        } else if (item.getType() == 2) {
            // Type 2 entries are labelled as the question in the same theme colour, with both
            // actions hidden.
            if (AppThemeInstance.getInstance().getColorIndex() == 0) {
                mShapeTextView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_blue));
            } else {
                mShapeTextView.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.color_theme_red));
            }
            mShapeTextView.setText(holder.getContext().getString(R.string.string_make_question));
            editTextView.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.GONE);
        }

        holder.setText(R.id.qa_time, DateUtils2.formatTime(item.getCreateTime(), false));

        final XYRecordPlayer mXyRecordPlayer = holder.getView(R.id.rpv_question);
        final View recordListContent = holder.getTextView(R.id.qa_content);
        // Category 2 shows the player fed with the duration and hides the text; other categories
        // show the text.
        if (item.getCategory() == 2) {
            mXyRecordPlayer.setData(item.getDuration());
            recordListContent.setVisibility(View.GONE);
            mXyRecordPlayer.setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.qa_content, item.getContent());
            mXyRecordPlayer.setVisibility(View.GONE);
            recordListContent.setVisibility(View.VISIBLE);
        }
        // Player taps reach the adapter's listener with the player view and the row position.
        mXyRecordPlayer.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), mXyRecordPlayer, position);
            }
        });

        FrameLayout imgView = holder.getView(R.id.pic_one_layout);
        holder.setVisibility(R.id.v_top_divider, View.VISIBLE);
        ImageView photoImg = holder.getImageView(R.id.qa_list_pic);
        // The layout's own size is kept on the view before any resize, so a recycled row can give
        // it back to an image that is not taller than wide.
        if (photoImg.getTag(R.id.qa_list_pic) == null) {
            // A copy is stored rather than the live params, because the resize below changes the
            // live object in place and would otherwise overwrite the saved size too.
            photoImg.setTag(R.id.qa_list_pic, new ViewGroup.LayoutParams(photoImg.getLayoutParams()));
        }
        // A null or empty file list hides the picture view and loads nothing.
        if (item.getFiles() != null && item.getFiles().size() > 0) {

            photoImg.setVisibility(View.VISIBLE);
            imgView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {

                            // The listener removes itself on its first call, so the load runs
                            // once, when the container's width is already measured.
                            imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ImageLoader.loadIntoTarget(Bitmap.class, 1, holder.getContext(), item.getFiles().get(0), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Only taller-than-wide bitmaps are resized. Example: 300x600
                                    // gives wh 0.5, so 150 wide by 300 high. In a 900 px container
                                    // the height stays 300 and the width is raised to the 300
                                    // minimum (a third of the width). Other images get the
                                    // layout's own size.
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();
                                    int puttingW = w;
                                    int puttingH = h;
                                    // wh is the width-to-height ratio, below 1 for any tall image.
                                    float wh = (float) w / h;
                                    if (h > w) {//竖向图片
                                        // h * wh works out to w and w * wh to w*w/h, so a tall
                                        // image is scaled down by its own ratio before the clamps.
                                        puttingH = (int) (h * wh);
                                        puttingW = (int) (w * wh);
                                        // The height is capped at the container width, and the
                                        // width is held between a third of the container width and
                                        // the full width, lower bound first; for 100x400 in a 900
                                        // px container, wh 0.25 gives 25x100, the height stays 100
                                        // and the width rises to 300.
                                        if (puttingH > imgView.getWidth()) {
                                            puttingH = imgView.getWidth();
                                        }
                                        if (puttingW < imgView.getWidth() / 3) {
                                            puttingW = imgView.getWidth() / 3;
                                        }
                                        if (puttingW > imgView.getWidth()) {
                                            puttingW = imgView.getWidth();
                                        }

                                        ViewGroup.LayoutParams para = photoImg.getLayoutParams();
                                        para.width = puttingW;
                                        para.height = puttingH;
                                        photoImg.setLayoutParams(para);
                                    } else {
                                        // The copy saved on the first bind restores the layout's
                                        // own width and height for wide and square images.
                                        ViewGroup.LayoutParams layoutSize = (ViewGroup.LayoutParams) photoImg.getTag(R.id.qa_list_pic);
                                        ViewGroup.LayoutParams para = photoImg.getLayoutParams();
                                        para.width = layoutSize.width;
                                        para.height = layoutSize.height;
                                        photoImg.setLayoutParams(para);
                                    }
                                    // The bitmap is set after the size, so it is drawn into the
                                    // final bounds.
                                    photoImg.setImageBitmap(resource);
                                }
                            });
                            // The tap listener is attached inside the pre-draw pass, so it is only
                            // in place once the load has been started.
                            photoImg.setOnClickListener(v -> {
                                openPhotoDetail(item, v);
                            });
                            // Returning false cancels the current drawing pass.
                            return false;
                        }
                    }
            );
        } else {
            photoImg.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the viewer route with only the first file as picString, at index 0.
     */
    private void openPhotoDetail(QueryQuestionDetailResponse item, View v) {
        ARouter.getInstance()
                .build("/news/photoDetail")
                .withString("picString", item.getFiles().get(0))
                .withInt("photo_index", 0)
                .navigation();
    }
}
