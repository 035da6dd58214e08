package com.dravator.basic.main.shortvideo;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Short video detail: the short video list page in full screen, starting at the video the caller
 * passed.
 */
public class ShortVideoDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            ShortVideoListFragment fragment = new ShortVideoListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
        }
    }
}
