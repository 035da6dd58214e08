/*
 * Hosts the fragment routed at /news/fragment/LabelNewsFragment in a bare FrameLayout, passing it
 * the launching intent's extras.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The news of one label (KEY_NEWS_LABEL), shown by the label news list.
 */
public class LabelNewsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id is needed because the fragment is added by this id, and after recreation the
        // restored fragment is put back into the view with the same id.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Object fragment = ARouter.getInstance().build("/news/fragment/LabelNewsFragment").with(getIntent().getExtras()).navigation(this);
            if (fragment instanceof Fragment) {
                getSupportFragmentManager().beginTransaction().add(container.getId(), (Fragment) fragment).commitAllowingStateLoss();
            }
        }
    }
}
