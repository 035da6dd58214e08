/*
 * Shows a list of plain strings, one per row of the countdown content layout, and sets every row's
 * text to the single size given to the constructor.
 */
package app.news.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CountdownAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public final int textSize;

    public CountdownAdapter(int textSize) {
        super(com.dravator.basic.core.R.layout.item_activity_countdown_content);
        this.textSize = textSize;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        TextView mTVItemContent = holder.getView(com.dravator.basic.core.R.id.tv_countdown_content);
        // setTextSize with one argument takes the value in scaled pixels (sp).
        mTVItemContent.setTextSize(textSize);
        mTVItemContent.setText(item);
    }

}
