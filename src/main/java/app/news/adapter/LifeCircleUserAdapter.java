/*
 * Shows users as an avatar and a name, loading each avatar with a placeholder.
 */
package app.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.LifeCircleUserBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class LifeCircleUserAdapter extends BaseQuickAdapter<LifeCircleUserBean, BaseViewHolder> {

    public LifeCircleUserAdapter(List<LifeCircleUserBean> data) {
        super(R.layout.news_item_life_circle_user_list, data);
    }

    @Override
    public void convert(BaseViewHolder holder, LifeCircleUserBean item) {
        if (item == null) {
            return;
        }

        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        // ic_circle_replace shows until the head image has loaded.
        ImageLoader.loadImageWithPlaceholder(3, ivAvatar.getContext(), ivAvatar, item.getHeadimg(), R.drawable.ic_circle_replace);

        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getUsername());

    }

    /**
     * Each position gets its own view type, so a row view is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
