/*
 * Binds the detail view of an entry with two pictures: a caption by type, the time, the body as
 * text or a player view, then two square thumbnails. The thumbnails are sized and loaded inside a
 * one-shot pre-draw listener, because each takes half of the container's measured width. Tapping
 * one opens the photo viewer on both URLs at its own position, and player taps go to the adapter's
 * item-view listener with the row position.
 */
package com.dravator.basic.subscribe.holder;

import app.util.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.QuestionDetailAdapter;

import app.config.DateUtils2;

import java.util.List;

public class QuestionDetailTwoPicHolder extends BaseNewsHolder<QuestionDetailAdapter, XYBaseViewHolder, QueryQuestionDetailResponse> {


    public QuestionDetailTwoPicHolder(QuestionDetailAdapter adapter) {
        super(adapter);
    }

    /**
     * Comma-joins the URLs for the viewer, e.g. [a, b] gives "a,b"; the comma left after the last
     * entry is cut, which needs at least one entry.
     */
    public String list2str(List<String> list) {
        String joined = "";
        for (Object url : list) {
            joined += url + ",";
        }
        return joined.substring(0, joined.length() - 1);
    }

    /**
     * Loads the entry at index. A tap opens the viewer on both pictures, starting at that index.
     */
    public void loadImg(Context context, List<String> urls, int index, ImageView iv) {
        Object item = urls.get(index);
        ImageLoader.loadImage(0, context, iv, item, R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        iv.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/news/photoDetail")
                    .withString("picString", list2str(urls))
                    .withInt("photo_index", index)
                    .navigation();
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, QueryQuestionDetailResponse item, int position) {
        Group group = (Group) holder.itemView.findViewById(R.id.group);
        group.setVisibility(View.VISIBLE);
        holder.setVisibility(R.id.v_top_divider, View.VISIBLE);
        // Type 2 reads as the question; every other type reads as a reply.
        holder.setText(R.id.qa_shape, item.getType() == 2 ? holder.getContext().getString(R.string.string_make_question)
                : holder.getContext().getString(R.string.string_reply));
        holder.setText(R.id.qa_time, DateUtils2.formatTime(item.getCreateTime(), false));

        final XYRecordPlayer mXyRecordPlayer = holder.getView(R.id.rpv_question);
        final View recordListContent = holder.getTextView(R.id.qa_content);
        // Category 2 swaps the text for the player with its duration; other categories show the
        // text.
        if (item.getCategory() == 2) {
            mXyRecordPlayer.setData(item.getDuration());
            recordListContent.setVisibility(View.GONE);
            mXyRecordPlayer.setVisibility(View.VISIBLE);
        } else {
            holder.setText(R.id.qa_content, item.getContent());
            mXyRecordPlayer.setVisibility(View.GONE);
            recordListContent.setVisibility(View.VISIBLE);
        }
        mXyRecordPlayer.setOnClickListener(v -> {
            if (getAdapter().getItemViewClickListener() != null) {
                getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), mXyRecordPlayer, position);
            }
        });

        LinearLayout imgView = holder.getView(R.id.pic_layout);
        ImageView photoUseImg2 = holder.getImageView(R.id.qa_list_pic_2);
        ImageView photoUseImg3 = holder.getImageView(R.id.qa_list_pic_3);

        // The sizes need the container's width, which is known only after layout, so the work
        // waits for the first pre-draw and then unregisters the listener.
        imgView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        imgView.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Each image becomes a square of half the container width: a 720 px
                        // container gives two 360 by 360 views, and an odd 721 px rounds down to
                        // 360.
                        ViewGroup.LayoutParams para2;
                        para2 = photoUseImg2.getLayoutParams();
                        para2.width = imgView.getWidth() / 2;
                        para2.height = imgView.getWidth() / 2;
                        photoUseImg2.setLayoutParams(para2);

                        ViewGroup.LayoutParams para3;
                        para3 = photoUseImg3.getLayoutParams();
                        para3.width = imgView.getWidth() / 2;
                        para3.height = imgView.getWidth() / 2;
                        photoUseImg3.setLayoutParams(para3);

                        // Loading comes after the new sizes are set and reads indices 0 and 1, so
                        // the file list must hold at least two entries.
                        loadImg(holder.getContext(), item.getFiles(), 0, photoUseImg2);
                        loadImg(holder.getContext(), item.getFiles(), 1, photoUseImg3);
                        // Returning false cancels the current drawing pass; the setLayoutParams
                        // calls above have already asked for a new layout.
                        return false;
                    }
                }
        );
    }


}
