/*
 * Builds one radio button per entry of me_font_size_names and tags each with its 1-based position,
 * which is the value stored as WORD_SIZE. The button that matches the saved size (2 when unset)
 * starts checked. Once the list is built, a change listener stores the tapped button's tag and
 * posts ChangeTextSizeEvent.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.EventBus;

import app.util.SpUtils;

/**
 * The article text size (small, medium, large, extra large: WORD_SIZE 1 to 4, as the share panel's
 * size bar stores it); a choice is stored at once and announced with ChangeTextSizeEvent.
 */
@Route(path = "/me/FontSizeSettingActivity")
public class FontSizeSettingActivity extends BaseActivity {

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
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.ck_text_size);
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        optionsGroup = floatWindowView.findViewById(R.id.rg_options);
        String[] names = getResources().getStringArray(R.array.me_font_size_names);
        // With the default of 2 the second entry is checked; a stored value outside
        // 1..names.length leaves no button checked.
        int current = SpUtils.getInt(this, "WORD_SIZE", 2);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(this);
            // Generated ids let the RadioGroup keep a single choice and let onSizeChecked find the
            // tapped button again by its id.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            // i + 1 maps the first name to 1, so with four names the stored values run from 1 to
            // 4.
            button.setTag(i + 1);
            optionsGroup.addView(button);
            if (i + 1 == current) {
                button.setChecked(true);
            }
        }
        // The listener is attached only after the loop, so the initial setChecked neither writes
        // WORD_SIZE nor posts an event.
        optionsGroup.setOnCheckedChangeListener(this::onSizeChecked);
    }

    private void onSizeChecked(RadioGroup group, int checkedId) {
        // setTag(i + 1) boxed an Integer, so this cast holds for every button added in initData2.
        SpUtils.putInt(this, "WORD_SIZE", (Integer) group.findViewById(checkedId).getTag());
        EventBus.getDefault().post(new ChangeTextSizeEvent());
    }
}
