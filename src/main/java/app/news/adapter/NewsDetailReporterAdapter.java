/*
 * Shows the reporters of a news detail as a row of name labels, coloured so that reporters with a
 * media id stand apart from those without one.
 */
package app.news.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.DisplayUtils;

import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

import java.util.List;

public class NewsDetailReporterAdapter extends BaseQuickAdapter<ReporterArrBean, BaseViewHolderKt> {

    public NewsDetailReporterAdapter(List<ReporterArrBean> data) {
        super(R.layout.layout_news_detail_text_reporters, data);
    }

    @Override
    public void convert(BaseViewHolderKt helper, ReporterArrBean item) {
        TextView mReporter = helper.getView(R.id.tv_reporter);
        // 7 dp is converted to pixels for the current screen density and used as left and right
        // padding.
        int horizontal = DisplayUtils.dpToPx(7);
        mReporter.setPadding(horizontal, 0, horizontal, 0);
        mReporter.setText(item.getReporterName());
        // A non-empty media id gives the app's theme colour; otherwise the black_40 colour
        // resource is used.
        if (!TextUtils.isEmpty(item.getReporterMediaId())) {
            mReporter.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        } else {
            mReporter.setTextColor(ContextCompat.getColor(getContext(), R.color.black_40));
        }
    }
}
