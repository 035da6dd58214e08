/*
 * Popup that shows the privacy-agreement text with a clickable agreement link and OK and cancel
 * buttons. An availability check run from the constructor chooses which agreement address the link
 * opens. Both buttons report to one confirm listener, marking the choice in the clicked view's
 * tag, and then close the popup. The back key does not close it.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.WebBean;

import razerdp.basepopup.BasePopupWindow;

import app.util.ClickUtils2;
import app.util2.UrlChecker;
import comment.ui.ColorClickSpan;

/**
 * <p>隐私协议弹框</p>
 */
public class PrivacyPolicyPopup extends BasePopupWindow {

    public TextView contentView;
    public String agreementUrl;

    public View.OnClickListener confirmListener;

    /**
     * The content view must be set before any findViewById call, because every lookup below
     * depends on it.
     */
    public PrivacyPolicyPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(onCreateContentView());
        setPopupAnimationStyle(R.style.dialogWindowAnim);

        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        contentView = findViewById(R.id.tv_content);
        String content = context.getString(R.string.paipai_user_privacy_content);
        SpannableString spannableString = new SpannableString(content);
        int index = content.lastIndexOf("短视频用户服务协议");
        // The phrase is nine characters long, so the range from index-1 to index+10 also takes in
        // one character on each side of it.
        spannableString.setSpan(new ColorClickSpan(context, this::onLinkClick), index - 1, index + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        // LinkMovementMethod is needed for the span to receive clicks. A transparent highlight
        // stops the pressed text from being tinted.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        // agreementUrl stays null until this callback arrives, and link taps are ignored until
        // then.
        UrlChecker.checkUrlAsync("https://portal.example/html/agreement.html", this::updateAgreementUrl);
    }

    /**
     * If the first address is reachable it is used, otherwise the fallback address with a site
     * parameter is used.
     */
    public final void updateAgreementUrl(boolean available) {
        if (available) {
            agreementUrl = "https://portal.example/html/agreement.html";
        } else {
            agreementUrl = "https://news-platform.example/html/agreement.html?siteId=YOUR_SITE_ID";
        }
    }

    private void onLinkClick(View view) {
        // Rapid repeat taps are dropped, so the web page cannot be opened twice.
        if (ClickUtils2.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(agreementUrl)) {
            return;
        }
        openWebPage(agreementUrl);
    }

    private void openWebPage(String link) {
        // Opens the in-app web route with the agreement address and asks it to show the page's
        // HTML title.
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(13, null, link))
                .withBoolean("getHtmlTitle", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation(getContext());

    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (confirmListener != null) {
                // The tag holds Boolean true for OK and false for cancel, and the listener reads
                // it from the view. The popup closes whether or not a listener is set.
                v.setTag(v.getId() == R.id.tv_ok);
                confirmListener.onClick(v);
            }
            dismiss();
        }
    };

    /**
     * 设置点击监听，v.setTag(false)点击的是取消
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.paipai_privacy);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true without calling dismiss, so the back key leaves the popup open and the user
        // must choose a button.
        return true;
    }
}
