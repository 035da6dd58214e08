/*
 * Lists InstitutionBean names in a left-hand column with one highlighted row. convert shortens
 * long names and styles each row by comparing its position with selectedPosition.
 * setSelectedPosition moves the highlight and rebinds every row.
 */
package app.home;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.StringUtils2;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 更多主题 主题列表 左
 */
public class ThemeMoreLeftAdapter extends BaseQuickAdapter<InstitutionBean, XYBaseViewHolder> {

    /**
     * 左侧选中的位置
     */
    public int selectedPosition = 0;

    public ThemeMoreLeftAdapter() {
        super(R.layout.item_service_theme_more_left);
    }

    @Override
    public void convert(XYBaseViewHolder helper, InstitutionBean item) {
        final TextView tvTitle = helper.getTextView(R.id.tv_title);
        final View llRoot = helper.getView(R.id.ll_root);
        final View viewLine = helper.getView(R.id.view_line);

        // A name longer than four characters is cut to its first four and passed through the
        // three_point format. A null, empty or short name is set as it is.
        final String name = item.getName();
        if (!StringUtils2.isEmpty(name) && name.length() > 4)
            tvTitle.setText(String.format(getContext().getString(R.string.three_point), item.getName().substring(0, 4)));
        else
            tvTitle.setText(item.getName());

        // The comparison uses the row's item position. The default of 0 highlights the first row
        // until setSelectedPosition is called.
        if (selectedPosition == helper.getItemPosition()) {
            llRoot.setBackgroundResource(R.color.login_register_bg);
            tvTitle.setBackgroundResource(R.color.login_register_bg);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.lj_blue));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewLine.setVisibility(View.VISIBLE);
        } else {
            llRoot.setBackgroundResource(R.color.transparent);
            viewLine.setVisibility(View.INVISIBLE);
            tvTitle.setBackgroundResource(R.color.transparent);
            tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_black));
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * 设置 左侧选中 位置
     *
     * @param selectedPosition 左侧选中 位置
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The full rebind resets the styling of the row that was highlighted before.
        notifyDataSetChanged();
    }
}
