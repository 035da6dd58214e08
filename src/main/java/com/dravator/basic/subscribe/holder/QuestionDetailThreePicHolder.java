/*
 * Binds the detail view of an entry with three pictures: a caption that reads as the question for
 * type 2 and as a reply otherwise, the time, the body as text or as a player view, and three
 * thumbnails. Each thumbnail opens the photo viewer on the whole list at its own position, and
 * player taps go to the adapter's item-view listener with the row position.
 */
package com.dravator.basic.subscribe.holder;

import app.util.ImageLoader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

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

public class QuestionDetailThreePicHolder extends BaseNewsHolder<QuestionDetailAdapter, XYBaseViewHolder, QueryQuestionDetailResponse> {

    public QuestionDetailThreePicHolder(QuestionDetailAdapter adapter) {
        super(adapter);
    }

    /**
     * Joins the URLs into one comma-separated string by adding a comma after each entry and
     * cutting the last, e.g. [a, b, c] gives "a,b,c"; an empty list cannot be joined, since the
     * cut becomes substring(0, -1).
     */
    public String list2str(List<String> list) {
        String joined = "";
        for (Object url : list) {
            joined += url + ",";
        }
        return joined.substring(0, joined.length() - 1);
    }

    /**
     * Loads the entry at index through the rounded-image loader and makes a tap open the viewer on
     * all the URLs at that same index.
     */
    public void loadImg(Context context, List<String> urls, int index, ImageView iv) {
        ImageLoader.loadRoundedImage(2, context, iv, urls.get(index), 3f);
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
        holder.setVisibility(R.id.v_top_divider, View.VISIBLE);
        group.setVisibility(View.VISIBLE);
        // Any type other than 2, not only 3, gets the reply caption.
        holder.setText(R.id.qa_shape, item.getType() == 2 ? holder.getContext().getString(R.string.string_make_question)
                : holder.getContext().getString(R.string.string_reply));
        holder.setText(R.id.qa_time, DateUtils2.formatTime(item.getCreateTime(), false));

        final XYRecordPlayer mXyRecordPlayer = holder.getView(R.id.rpv_question);
        final View recordListContent = holder.getTextView(R.id.qa_content);
        // Category 2 shows the player with the duration and hides the text; other categories show
        // the text.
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

        // Indices 0 to 2 are read directly, so the file list must hold at least three entries; a
        // fourth or later entry is never shown here but still reaches the viewer through list2str.
        loadImg(holder.getContext(), item.getFiles(), 0, holder.getImageView(R.id.qa_list_pic_4));
        loadImg(holder.getContext(), item.getFiles(), 1, holder.getImageView(R.id.qa_list_pic_5));
        loadImg(holder.getContext(), item.getFiles(), 2, holder.getImageView(R.id.qa_list_pic_6));
    }


}
