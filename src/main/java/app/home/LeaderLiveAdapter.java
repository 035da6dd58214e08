/*
 * Binds live items to the item_leader_live row: the title goes into tv_title and Glide loads the
 * cover link into iv_cover. setItems replaces the whole list at once.
 */
package app.home;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

import java.util.List;

/**
 * The live broadcasts of a leader column: cover and title of each.
 */
public class LeaderLiveAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LeaderLiveAdapter() {
        super(R.layout.item_leader_live);
    }

    public void setItems(List<LiveNewBean> items) {
        setList(items);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView cover = holder.getView(R.id.iv_cover);
        // Glide is bound to the cover view itself, so the load follows that view's lifetime, and a
        // recycled row's new load replaces its pending one.
        Glide.with(cover).load(item.getCoverImg()).into(cover);
    }
}
