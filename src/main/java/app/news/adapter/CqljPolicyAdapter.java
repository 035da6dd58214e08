/*
 * Binds CqljPolicyBean items into rows that show the name and creation time. When the public
 * keyword field is set, matches in the name are highlighted in the app theme color through
 * StringUtils2.highlightKeyword.
 */
package app.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.StringUtils2;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;

public class CqljPolicyAdapter extends BaseQuickAdapter<CqljPolicyBean, BaseViewHolder> {

    /**
     * A null or empty value turns highlighting off; the field is read again on each bind, so rows
     * bound later pick up a new value.
     */
    public String keyword;


    public CqljPolicyAdapter() {
        super(R.layout.item_cqlj_policy_list);
    }


    @Override
    public void convert(BaseViewHolder holder, CqljPolicyBean item) {

        if (TextUtils.isEmpty(keyword)) {
            // Prefixing "" makes a null name show as the text "null" instead of passing null to
            // setText.
            holder.setText(R.id.tv_title, "" + item.getName());
        } else {
            holder.setText(R.id.tv_title, StringUtils2.highlightKeyword(AppThemeInstance.getInstance().getThemeColor(), "" + item.getName(), keyword));
        }
        // The time is shown as stored, with the same "" prefix, so a null value shows as "null".
        holder.setText(R.id.tv_time, "" + item.getCreateTime());
    }

}
