/*
 * Adds one radio button per name in me_broadcast_speed_names and checks the one whose index equals
 * the stored grade. Any later change is written to preferences straight away, so there is no
 * separate save step.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

import app.util.SpUtils;

/**
 * The speed of the read-aloud voice: the grade (an index of broadcast_voice_list) that
 * SpeechManager and the TTS service read as BROADCAST_VOICE_SPEED_GRADE.
 */
@Route(path = "/me/BroadcastSettingActivity")
public class BroadcastSettingActivity extends BaseActivity {

    public RadioGroup optionsGroup;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_option_setting;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.me_broadcast_setting);
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        optionsGroup = floatWindowView.findViewById(R.id.rg_options);
        String[] names = getResources().getStringArray(R.array.me_broadcast_speed_names);
        // The grade defaults to 1, so the second entry is checked when nothing is stored. A stored
        // value outside the array range leaves nothing checked.
        int current = SpUtils.getInt(this, "BROADCAST_VOICE_SPEED_GRADE", 1);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // RadioGroup tracks the checked button by id, and onSpeedChecked looks the button up
            // by that id, so each button needs a unique one.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            // The tag holds the index, which onSpeedChecked stores.
            button.setTag(i);
            optionsGroup.addView(button);
            if (i == current) {
                button.setChecked(true);
            }
        }
        // The listener is attached only after the initial check, so building the list does not
        // write to preferences.
        optionsGroup.setOnCheckedChangeListener(this::onSpeedChecked);
    }

    private void onSpeedChecked(RadioGroup group, int checkedId) {
        // The index from the tag is stored, not the view id, because generated ids differ each
        // time the screen is built.
        SpUtils.putInt(this, "BROADCAST_VOICE_SPEED_GRADE", (Integer) group.findViewById(checkedId).getTag());
    }
}
