/*
 * Binds one SubscribeBean row, taken from the NewsItemBean. The name is highlighted at the
 * adapter's current keyword, and the follow button shows the isSubscribe state. The button's click
 * is routed to the adapter's item-view listener together with the row position.
 */
package subscription;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.subscribe.R;

/**
 * One media account of a style card or search list: logo, name (the keyword in the theme colour),
 * description and its follow button, which the list's item-view listener handles.
 */
public class SubscribeListItemHolder extends BaseNewsHolder<SubscribeListAdapter, XYBaseViewHolder, NewsItemBean> {

    public SubscribeListItemHolder(SubscribeListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        SubscribeBean bean = item.getSubscribeBean();
        // A row without a SubscribeBean is not bound at all.
        if (bean == null) {
            return;
        }
        holder.setImgViewCircle(R.id.iv_logo, bean.getLogo(), R.drawable.ic_circle_replace);
        // String.valueOf turns a null name into the text "null".
        SpannableString name = new SpannableString(String.valueOf(bean.getName()));
        String keyword = getAdapter().keyword;
        // Only the first, case-sensitive match is coloured; e.g. name "City News" with keyword
        // "News" gives at = 5 and colours characters 5 to 9.
        int at = TextUtils.isEmpty(keyword) ? -1 : name.toString().indexOf(keyword);
        if (at >= 0) {
            name.setSpan(new ForegroundColorSpan(AppThemeInstance.getInstance().getThemeColor()), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.getTextView(R.id.tv_name).setText(name);
        holder.getTextView(R.id.tv_desc).setText(bean.getDescription());
        TextView button = holder.getTextView(R.id.btn_subs);
        // Only the value 1 counts as followed; any other value shows the add-follow label.
        boolean followed = bean.getIsSubscribe() == 1;
        button.setText(followed ? R.string.string_followed : R.string.string_add_follow);
        // The selected state lets the button's background and text follow the follow state.
        button.setSelected(followed);
        setOnItemViewClickListener(button, position);
    }
}
