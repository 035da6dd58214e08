/*
 * Shows organisation beans in the platform's one-line list row, putting each bean's name into its
 * single text view. The list itself is set through the base adapter's own methods.
 */
package app.home;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.others.OrganBean;

/**
 * The organisations of the institutions page, one name each.
 */
public class OrganAdapter extends BaseQuickAdapter<OrganBean, BaseViewHolder> {

    public OrganAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrganBean item) {
        holder.setText(android.R.id.text1, item.getName());
    }
}
