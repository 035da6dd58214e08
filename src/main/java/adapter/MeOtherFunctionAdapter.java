/*
 * Shows the "other functions" items in a single layout, binding each item's item_pic drawable and
 * item_txt label. Every position reports view type 0, so getLayoutId always returns the same
 * layout.
 */
package adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.MeItemBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.news.adapter.BaseItemAdapter;

public class MeOtherFunctionAdapter extends BaseItemAdapter<MeItemBean, XYBaseViewHolder> {

    public MeOtherFunctionAdapter(Context context, List<MeItemBean> itemList) {
        super(context, itemList);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.recycler_item_me_other_function;
    }

    @Override
    public int resolveItemType(int positon) {
        return 0;
    }

    @Override
    public void bindItem(XYBaseViewHolder helper, int position, MeItemBean beans) {
        // item_pic is passed as an image resource, so it has to be a valid drawable id.
        helper.setImgViewResource(R.id.iv_img, beans.getItem_pic());
        helper.setText(R.id.tv_name, beans.getItem_txt());
    }
}
