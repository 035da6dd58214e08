/*
 * Shows one reporter's card: header icon, name, optional HTML description, circular avatar and a
 * bordered button that opens the reporter's media detail page. The reporter bean is passed to the
 * constructor and stored before initView reads it, so it must not be null. There is no constructor
 * that takes only a Context and an AttributeSet, so this view is built in code rather than
 * inflated from XML.
 */
package com.dravator.basic.news.widget;

import app.util.DeviceUtils2;
import app.util.ImageLoader;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;
import com.dravator.basic.news.R;

import app.config.IconLoader;
import app.util2.RouteNavigator;

public class HZOneReporterView extends FrameLayout {

    public Context context;
    /**
     * Read by initView for display and by onReportClick for the media id; it is set once and never
     * replaced.
     */
    public ReporterArrBean reporter;

    public HZOneReporterView(Context context, ReporterArrBean reporter) {
        this(context, reporter, null);
    }

    public HZOneReporterView(Context context, ReporterArrBean reporter,
        AttributeSet attrs) {
        this(context, reporter, attrs, 0);
    }

    public HZOneReporterView(Context context, ReporterArrBean reporter,
        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.reporter = reporter;
        initView();
    }

    public final void initView() {
        // Inflated with attachToRoot true, so the card becomes a child of this FrameLayout.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_hz_one_reporter, this, true);

        ImageView ivImage = contentView.findViewById(R.id.iv_image);
        IconLoader.load(ivImage, "icon_dg_reporter.png");

        TextView tvName = contentView.findViewById(R.id.tv_name);
        TextView tvDescription = contentView.findViewById(R.id.tv_description);
        tvName.setText(reporter.getReporterName());
        // Only a null description hides the text view; an empty string still leaves it visible
        // with no text.
        if (null != reporter.getReporterMediaDescription()) {
            tvDescription.setText(
                Html.fromHtml(reporter.getReporterMediaDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDescription.setVisibility(GONE);
        }

        // The same local variable is reused for the avatar after it has served for the header
        // icon.
        ivImage = contentView.findViewById(R.id.iv_avatar);
        ImageLoader.loadCircle(3, context, ivImage, reporter.getReporterHeadImg(), 42f);

        View tvReport = contentView.findViewById(R.id.tv_report);
        // The button background is built in code: a half-dp stroke in the parsed colour with
        // rounded corners.
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(SizeUtils.dp2px(.5f), Color.parseColor("#FFFD7878"));
        bg.setCornerRadius((int) DeviceUtils2.dpToPxGlobal(15));
        tvReport.setBackground(bg);
        tvReport.setOnClickListener(this::onReportClick);
    }

    public final void onReportClick(View view) {
        // Opens the media detail page by the reporter's media id, with no check that the id is
        // present.
        RouteNavigator.openMediaDetailById(reporter.getReporterMediaId());
    }

}
