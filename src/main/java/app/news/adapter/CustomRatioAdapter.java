/*
 * A NewsListAdapter variant that registers view type 503 with the custom-ratio layout and holder,
 * and returns 503 for every position, so every row is bound by NewsCustomRatioHolder.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsCustomRatioHolder;

public class CustomRatioAdapter extends NewsListAdapter {
    public String ratio;
    public String hint;
    public CustomRatioAdapter(Context mContext) {
        super(mContext);
        registerItemType(503, R.layout.news_item_custom_ratio, NewsCustomRatioHolder.class);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRatio() {
        return this.ratio;
    }

    /**
     * The channel id reported here is the value stored through setHint.
     */
    @Override
    public String getChannelId() {
        return this.hint;
    }

    @Override
    public int getItemViewType(int position) {
        return 503;
    }
}
