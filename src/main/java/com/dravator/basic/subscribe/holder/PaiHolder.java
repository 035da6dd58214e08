package com.dravator.basic.subscribe.holder;

import android.view.View;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.NewsTakeHandAdapter;

/**
 * One paipai post of a list: its cover, title and review state (2 waiting, 3 passed, 5 refused,
 * else taken down); in managing mode its select mark shows whether it is among the selected ids.
 * The select and edit views are the adapter's child-click views.
 */
public class PaiHolder extends BaseNewsHolder<NewsTakeHandAdapter, XYBaseViewHolder, NewsItemBean> {

    public PaiHolder(NewsTakeHandAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        MediaBean media = item.getMediaBean();
        if (media == null) {
            return;
        }
        holder.setImgView(R.id.iv_pai_cover, media.getCoverImg_s() != null ? media.getCoverImg_s() : media.getCoverImg());
        holder.getTextView(R.id.tv_pai_title).setText(media.getTitle());
        int state;
        switch (media.getState()) {
            case 2:
                state = R.string.string_state_un_reviewed;
                break;
            case 3:
                state = R.string.string_state_reviewed;
                break;
            case 5:
                state = R.string.string_state_not_pass;
                break;
            default:
                state = R.string.string_state_under_line;
        }
        holder.getTextView(R.id.tv_pai_state).setText(state);
        View select = holder.findViewById(R.id.iv_pai_select);
        select.setVisibility(getAdapter().isSelected() ? View.VISIBLE : View.GONE);
        select.setSelected(getAdapter().getSelectedIds().contains(media.getId()));
    }
}
