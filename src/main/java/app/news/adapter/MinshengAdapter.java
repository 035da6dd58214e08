/*
 * Binds question-and-answer cards. The item's content is the question and its describe text is the
 * answer, both parsed as HTML and shown with a leading icon when that icon resource loads, along
 * with the department name and the submit time.
 */
package app.news.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.config.DateUtils2;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.MinshengBean;

public class MinshengAdapter extends BaseQuickAdapter<MinshengBean, XYBaseViewHolder> {

    public MinshengAdapter() {
        super(R.layout.item_minsheng_express);
    }

    @Override
    public void convert(XYBaseViewHolder helper, MinshengBean item) {
        SpannableTextView ask = helper.getView(R.id.tv_ask);
        SpannableTextView answer = helper.getView(R.id.tv_answer);
        Drawable qDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_minsheng_ask);
        Drawable aDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_minsheng_answer);
        // If the icon cannot be loaded, the same HTML text is set plainly so the card still shows
        // the question; the answer below follows the same rule.
        if (qDrawable != null) {
            ask.setDrawableText(Html.fromHtml(item.getContent()), qDrawable);
        } else ask.setText(Html.fromHtml(item.getContent()));
        if (aDrawable != null) {
            answer.setDrawableText(Html.fromHtml(item.getDescribe()), aDrawable);
        } else answer.setText(Html.fromHtml(item.getDescribe()));
        ask.setGravity(Gravity.TOP);
        answer.setGravity(Gravity.TOP);
        helper.setText(R.id.tv_depart, item.getDepartmentName());
        // The pattern keeps month, day, hours and minutes, and drops the year and seconds.
        helper.setText(R.id.tv_time, DateUtils2.formatDate(item.getSubmitTime(), "MM-dd HH:mm"));
    }
}
