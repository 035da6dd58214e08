/*
 * Binds one registration entry row: Glide loads the cover image, the entry name fills the title,
 * and the numeric entry status picks one of three fixed Chinese status labels.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;

import app.news.adapter.EntryListAdapter;

public class NewsEntryListHolder extends BaseNewsHolder<EntryListAdapter, XYBaseViewHolder, CloudEntryDetailResult> {
    public NewsEntryListHolder(EntryListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, CloudEntryDetailResult data, int adapterPosition) {
        ImageView imageView = holder.getImageView(R.id.iv_cover);
        Glide.with(holder.getContext()).load(data.getCoverImg()).into(imageView);
        holder.setText(R.id.tv_news_title, data.getName());
        TextView tv_entry_status = holder.getTextView(R.id.iv_entry_status);
        // Status 0 shows the pending-review text and 1 shows the success text; every other value,
        // including negative ones, falls through to the rejected text.
        if(data.getEntryStatus() == 0){
            tv_entry_status.setText("待审核");
        }
        else if(data.getEntryStatus() == 1){
            tv_entry_status.setText("报名成功");
        }else{
            tv_entry_status.setText("审核不通过");
        }

    }
}
