/*
 * Binds one service cell, showing the service icon and name, or a built-in icon and label for the
 * "more" marker entry. The text colour follows the dark flag. In edit mode, iv_add_img shows a
 * delete icon when the adapter is deletable. Otherwise it is visible only for services not already
 * in the header list read from the hosting ServiceManageActivity. iv_add_img is registered as a
 * child click view, so taps on it reach any child-click listener the owner sets.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.ServiceManageActivity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class ServiceItemAdapter extends BaseQuickAdapter<ServiceBean, XYBaseViewHolder> {
    public boolean editMode;
    public boolean deletable;
    public boolean dark;

    public ServiceItemAdapter(boolean editMode, boolean deletable) {
        this(editMode, deletable, false);
    }
    public ServiceItemAdapter(boolean editMode, boolean deletable, boolean dark) {
        super(R.layout.item_service_second);
        this.deletable = deletable;
        this.editMode = editMode;
        this.dark = dark;
        addChildClickViewIds(R.id.iv_add_img);
    }

    public boolean isDeletable() {
        return deletable;
    }

    @Override
    public void convert(XYBaseViewHolder holder, ServiceBean item) {
        // The "more" id marks the entry added by ServiceGroupAdapter2, so it gets a built-in icon
        // and label instead of loaded data.
        if ("more".equals(item.getId())) {
            holder.setImgViewResource(R.id.iv_img, R.drawable.ic_more_service_liangjiang);
            holder.setText(R.id.tv_name, R.string.string_more);

        } else {
            holder.setImgView(2, R.id.iv_img, item.getIcon(), R.drawable.vc_default_image_1_1);
            holder.setText(R.id.tv_name, item.getServicename());
        }
        holder.setTextColor(R.id.tv_name,ContextCompat.getColor(getContext(), dark? R.color.white_p80: R.color.theme_black));
        if (editMode) {
            // Edit mode requires the holder's activity to be a ServiceManageActivity. Outside edit
            // mode, this method leaves the badge's visibility as it is.
            ServiceManageActivity activity = (ServiceManageActivity) holder.getActivity();
            List<ServiceBean> data = activity.getHeaderData();
            ImageView ivAdd = holder.getImageView(R.id.iv_add_img);
            if (isDeletable()) {
                ivAdd.setImageResource(R.drawable.ic_lj_service_delete);
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                boolean isInHeader = false;
                // Membership is tested by id equality, so a header entry with the same id counts
                // as present even when it is a different object.
                if (data != null && !data.isEmpty()) {
                    for (ServiceBean bean : data) {
                        if (bean.getId().equals(item.getId())) {
                            isInHeader = true;
                            break;
                        }
                    }
                }

                // The "more" cell never shows the badge. For example, in a non-deletable adapter a
                // service whose id is already in the header hides it, and any other service shows
                // it.
                if ("more".equals(item.getId()) || isInHeader) {
                    ivAdd.setVisibility(View.GONE);
                } else {
                    ivAdd.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
