/*
 * Hosts the fragment routed at /main/LeaderFragment in a bare FrameLayout created in code, with
 * the intent's extras handed on to it.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * All leaders of a column (title), shown by the leader list page.
 */
public class LeaderMoreActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            // navigation returns Object. The instanceof check below also rejects null, so if the
            // route yields no Fragment the screen stays blank instead of crashing.
            Object fragment = ARouter.getInstance().build("/main/LeaderFragment").with(getIntent().getExtras()).navigation(this);
            if (fragment instanceof Fragment) {
                getSupportFragmentManager().beginTransaction().add(container.getId(), (Fragment) fragment).commitAllowingStateLoss();
            }
        }
    }
}
