/*
 * Binds each suggestion string into a row and highlights the current keyword using the theme
 * status color. setKeyword only stores the value, so rows already on screen change only when they
 * are bound again.
 */
package app.search;

import app.util.StringUtils2;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AuxiliarySearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public String keyword;

    public AuxiliarySearchAdapter() {
        super(R.layout.item_auxiliary_search);
    }

    @Override
    public void convert( BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(StringUtils2.highlightKeyword(AppThemeInstance.getInstance().getThemeStatusColor(), item, keyword));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
