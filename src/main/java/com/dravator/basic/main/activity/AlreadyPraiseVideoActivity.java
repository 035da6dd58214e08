/*
 * Hosts the praised short-video list. It reads shortVideoType from the launch extras, sets the
 * title, and wires the back button. Once data is initialised, it embeds the routed vertical
 * short-video fragment with that type.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityAlreadyPraiseVideoBinding;

@Route(path = "/main/AlreadyPraiseVideoActivity")
public class AlreadyPraiseVideoActivity extends BaseViewBindingActivity<ActivityAlreadyPraiseVideoBinding> {

    /**
     * Stays 0 when extras are null or the key is missing, since getInt defaults to 0.
     */
    public int shortVideoType;

    @Override
    public boolean parseIntentExtras(Bundle extras) {
        if (extras != null) {
            shortVideoType = extras.getInt("shortVideoType");
        }
        // Defers to the base class for the result, after storing the type.
        return super.parseIntentExtras(extras);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(R.string.alreadyPraise);
        View leftIc = (ImageButton) findViewById(R.id.left_btn);
        leftIc.setVisibility(View.VISIBLE);
        leftIc.setOnClickListener(this::onBackClicked);
        super.initWidget(savedInstanceState);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Looked up by route path and passed the type as an argument; the cast requires the route
        // to yield a Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/main/VerticalShortVideoFragment")
                .withInt("shortVideoType", shortVideoType)
                .navigation();
        replaceFragment(R.id.fragmentContainer, fragment);
    }
}
