/*
 * Shows SelectFragmentBean cards and lets the user pick one, saving the chosen adapter position
 * under the "selectFragmentType" preference. convert fills each card, reads the saved position
 * again, and styles the card through updateSelectionState using the view fields it has just set.
 * Each bind also attaches a click listener that calls selectItem for that row.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppConfig;
import app.util.ImageLoader;
import app.util.SpUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.SelectFragmentBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectFragmentAdapter extends BaseQuickAdapter<SelectFragmentBean, BaseViewHolder> {

    /**
     * Starts at 1 to match the default that convert reads back from preferences.
     */
    public int selectedPosition = 1;
    /**
     * These fields hold the views of the row bound most recently. updateSelectionState must run
     * straight after they are assigned in convert, or it would style another row.
     */
    public MaterialCardView cardView;
    public ImageView coverImage;
    public ImageView selectImage;
    public TextView descView;
    public TextView nameView;

    public SelectFragmentAdapter(List<SelectFragmentBean> list) {
        super(R.layout.item_select_first_fragment, list);
    }

    @Override
    public void convert(BaseViewHolder helper, SelectFragmentBean item) {
        cardView = helper.getView(R.id.cv_fragment);
        coverImage = helper.getView(R.id.iv_fragment);
        descView = helper.getView(R.id.tv_desc);
        selectImage = helper.getView(R.id.iv_select);
        nameView = helper.getView(R.id.tv_name);

        descView.setText(item.getTvDesc());
        nameView.setText(item.getTvName());
        ImageLoader.loadImage(coverImage, item.getFragmentId());

        // The position is read from preferences on every bind, so a value written elsewhere takes
        // effect at the next rebind. With no saved value, 1 highlights the second card.
        selectedPosition = SpUtils.getInt(getContext(), "selectFragmentType", 1);
        updateSelectionState(helper.getAbsoluteAdapterPosition() == selectedPosition);

        // 设置点击事件
        helper.itemView.setOnClickListener(v -> selectItem(helper, v));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Tapping the card that is already selected does nothing: nothing is written and nothing is
     * rebound. Any other tap saves the new position and rebinds every row, so the old card loses
     * its highlight.
     */
    public final void selectItem(BaseViewHolder holder, View view) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        if (selectedPosition != adapterPosition) {
            selectedPosition = adapterPosition;
            SpUtils.putInt(getContext(), "selectFragmentType", selectedPosition);
            notifyDataSetChanged();
        }
    }

    public void updateSelectionState(boolean isSelected) {


        // Green-theme apps get a green stroke and check icon. Blue-theme apps and every other
        // flavor get the blue pair. Unselected cards get a gray stroke and an empty circle.
        if (isSelected) {

            if (AppConfig.isGreenThemeApp()) {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.green_00cc74));
                selectImage.setImageResource(R.mipmap.ic_selected_green_circle); // 显示勾选图标
            } else if (AppConfig.isBlueThemeApp()) {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.blue_4982ff));
                selectImage.setImageResource(R.mipmap.ic_selected_blue_circle); // 显示勾选图标
            } else {
                cardView.setStrokeColor(getContext().getResources().getColor(R.color.blue_4982ff));
                selectImage.setImageResource(R.mipmap.ic_selected_blue_circle); // 显示勾选图标
            }
        } else {
            cardView.setStrokeColor(getContext().getResources().getColor(R.color.gray_e5e5e5));
            selectImage.setImageResource(R.mipmap.ic_unselected_circle); // 显示未选中图标

        }
    }
}
