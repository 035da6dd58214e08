/*
 * Consent popup for the user agreement and the privacy policy. It loads one of two layouts, makes
 * the two document names in the body text clickable, and forwards agree and cancel taps to a
 * PrivacyListener. UrlChecker chooses the document addresses asynchronously, and taps on the names
 * do nothing until its callbacks set them. dimActivity and restoreAlpha pair showing and
 * dismissing with dimming and undimming the host activity window.
 */
package app.home.entry;

import app.util.ClickUtils2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravator.basic.main.R;

import comment.ui.ColorClickSpan;

import app.config.AppFeatureConfig;

import razerdp.basepopup.BasePopupWindow;

import app.util2.FontManager;
import app.util2.UrlChecker;

/**
 * 隐私政策
 */

public class PrivacyPopup extends BasePopupWindow {

    /**
     * Set through setListener; with no listener, confirm and cancel taps are ignored.
     */
    public PrivacyListener listener;
    public String agreementUrl;
    public String privacyUrl;
    public TextView titleText;
    public TextView contentText;

    public PrivacyPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(onCreateContentView());
        setPopupAnimationStyle(R.style.dialogWindowAnim);
        findViewById(R.id.btn_ok).setOnClickListener(this::onConfirmClick);
        TextView cancel = findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this::onCancelClick);
        if (AppFeatureConfig.useDisagreeText()) {
            cancel.setText("不同意");
        }
        Typeface typeface = FontManager.getInstance().getTypeface();
        titleText = findViewById(R.id.tv_title);
        titleText.setTypeface(typeface);
        titleText.getPaint().setFakeBoldText(true);
        contentText = findViewById(R.id.tv_content);
        contentText.setTypeface(typeface);
        // The app name is substituted into the chosen body string, and both document names must
        // appear in that resource for the indices below to be valid.
        String content = context.getString(AppFeatureConfig.isNewPrivacyStyle() ? R.string.splash_privacy_content_new : R.string.splash_privacy_content, context.getString(R.string.app_name));
        SpannableString spannable = new SpannableString(content);
        // lastIndexOf picks the final occurrence, so an earlier mention of the same name stays
        // plain text.
        int protocolStartIndex = content
                .lastIndexOf(AppFeatureConfig.isNewPrivacyStyle() ? "用户使用协议" : "用户服务协议");
        int privacyStartIndex = content.lastIndexOf("隐私政策");
        ColorClickSpan protocolClickSpan = new ColorClickSpan(context, this::onAgreementClick);
        ColorClickSpan privacyClickSpan = new ColorClickSpan(context, this::onPrivacyClick);
        // 可点击范围包含协议名两侧的书名号
        spannable.setSpan(protocolClickSpan, protocolStartIndex - 1, protocolStartIndex + 7,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The same rule applies to the four-character policy name: start minus one to start plus
        // five.
        spannable.setSpan(privacyClickSpan, privacyStartIndex - 1, privacyStartIndex + 5,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        contentText.setText(spannable);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection color that LinkMovementMethod paints on the
        // tapped span.
        contentText.setHighlightColor(Color.TRANSPARENT);
        // Each check reports a boolean, which picks between two addresses in setAgreementUrl or
        // setPrivacyUrl.
        UrlChecker.checkUrlAsync("https://www.client-portal.example/html/agreement.html", this::setAgreementUrl);
        UrlChecker.checkUrlAsync("https://www.client-portal.example/html/privacyStatement.html", this::setPrivacyUrl);
    }

    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void openUrl(String url) {
        // With no app to handle the view intent, the ActivityNotFoundException is only printed and
        // the popup stays open.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public View onCreateContentView() {
        return createPopupById(AppFeatureConfig.isNewPrivacyStyle() ? R.layout.pop_privacy_aq : R.layout.pop_privacy);
    }

    /**
     * Shows the popup and sets the activity window alpha to 0.6; call restoreAlpha with the same
     * activity to undo it.
     */
    public void dimActivity(Activity activity) {
        super.showPopupWindow();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
    }

    public void restoreAlpha(Activity activity) {
        super.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    public void setListener(PrivacyListener listener) {
        this.listener = listener;
    }

    public final void onAgreementClick(View view) {
        // The fast-click guard runs first, then the empty-address guard, which covers the time
        // before the async check has answered.
        if (ClickUtils2.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(agreementUrl)) return;
        openUrl(agreementUrl);
    }

    public final void onPrivacyClick(View view) {
        if (ClickUtils2.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(privacyUrl)) return;
        openUrl(privacyUrl);
    }

    public final void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void setAgreementUrl(boolean audit) {
        if (audit) {
            agreementUrl = "https://www.client-portal.example/html/agreement.html";
        } else {
            agreementUrl = "https://www.cms-platform.example/html/agreement.html?siteId=YOUR_SITE_ID";
        }
    }

    public final void setPrivacyUrl(boolean audit) {
        if (audit) {
            privacyUrl = "https://www.client-portal.example/html/privacyStatement.html";
        } else {
            privacyUrl = "https://www.cms-platform.example/html/privacyStatement.html?siteId=YOUR_SITE_ID";
        }
    }

    public interface PrivacyListener {

        void onCancel();

        void onConfirm();

    }

}
