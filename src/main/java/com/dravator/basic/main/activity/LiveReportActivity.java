package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.home.entry.FeedbackDialogFragment;

import kotlin.Unit;

/**
 * Report of a piece of content (contentId, title, mediaId, contentType) from the share panel: the
 * feedback form opens with the content named at the start of the text.
 */
public class LiveReportActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        String title = getIntent().getStringExtra("title");
        String contentId = getIntent().getStringExtra("contentId");
        String mediaId = getIntent().getStringExtra("mediaId");
        int contentType = getIntent().getIntExtra("contentType", 0);
        String prefix = "举报《" + (TextUtils.isEmpty(title) ? "" : title) + "》 contentId=" + contentId
                + " contentType=" + contentType + (TextUtils.isEmpty(mediaId) ? "" : " mediaId=" + mediaId) + "\n";
        FeedbackDialogFragment dialog = new FeedbackDialogFragment(prefix, () -> {
            finish();
            return Unit.INSTANCE;
        });
        dialog.show(getSupportFragmentManager(), "LiveReport");
    }
}
