/*
 * Hosts one content fragment, chosen by the "dateType" intent extra, below a toolbar with a back
 * button, a title and, for some types, a search button. initData2 reads the extras and binds the
 * toolbar views. For the matching type it then sets the title, the search button's visibility,
 * toolType and the fragment route. A non-empty "service_name" extra then replaces the title.
 * toolType is later passed on by onSearchClick, so the search screen knows which tool it was
 * opened from.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.me.R;

@Route(path = "/me/activity/LightHouseActivity")
public class LightHouseActivity extends BaseActivity {

    public String dateType;
    public String serviceName;
    public Toolbar toolbar;
    public ImageButton leftButton;
    public TextView titleText;
    public ImageButton rightButton;

    /**
     * Set only in the lighthouse, community and platform_intern_bbs branches. For "pai" or an
     * unmatched dateType it keeps its default of null.
     */
    public String toolType;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_light_house;
    }

    @Override
    public String getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    public void initData2() {
        ARouter.getInstance().inject(this);

        if (getIntent() != null) {
            dateType = getIntent().getStringExtra("dateType");
            serviceName = getIntent().getStringExtra("service_name");
        }

        toolbar = findViewById(R.id.toolbar);
        leftButton = findViewById(R.id.left_btn);
        titleText = findViewById(R.id.title_tv);
        rightButton = findViewById(R.id.right_btn);

        leftButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // With an empty or missing dateType, no fragment is placed and the title keeps its layout
        // text. The back and search listeners below are still attached.
        if (!TextUtils.isEmpty(dateType)) {
            Fragment contentFragment = null;
            if (TextUtils.equals(dateType, AppTheme.ToolType.lighthouse.name())) {
                titleText.setText(getResources().getString(R.string.light_house));
                rightButton.setVisibility(View.VISIBLE);
                toolType = AppTheme.ToolType.lighthouse.name();
                contentFragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation();
            } else if (TextUtils.equals(dateType, AppTheme.ToolType.community.name())) {
                titleText.setText(getResources().getString(R.string.community));
                rightButton.setVisibility(View.VISIBLE);
                toolType = AppTheme.ToolType.community.name();
                contentFragment = (Fragment) ARouter.getInstance().build("/community/fragment/community").withBoolean("community_type", true).navigation();
            } else if (TextUtils.equals(dateType, "platform_intern_bbs")) {
                titleText.setText(getResources().getString(R.string.bbs));
                toolType = AppTheme.ToolType.bbs.name();
                contentFragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation();
            }else if (TextUtils.equals(dateType, "pai")) {
                titleText.setText(getResources().getString(R.string.pai));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                // The pai fragment gets its arguments as a nested Bundle under the key "bundle",
                // not as separate route extras.
                contentFragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle",bundle).navigation();
            }

            // This runs after the type branch so that a passed service name wins over the type's
            // default title. For example, dateType "community" with service_name "Town Forum"
            // shows "Town Forum".
            if (!TextUtils.isEmpty(serviceName)) {
                titleText.setText(serviceName);
            }

            // Whatever fragment the branches produced goes into the light_house_content container
            // through the base class helper.
            replaceFragment(R.id.light_house_content, contentFragment);
        }

        leftButton.setOnClickListener(this::onBackClick);
        // The click listener is attached for every type, even though only the lighthouse and
        // community branches make the button visible.
        rightButton.setOnClickListener(this::onSearchClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 跳转搜索界面
     */
    private void onSearchClick(View view) {
        // toolType is sent as the "toolType" extra, so the search screen receives null when the
        // type set none.
        ARouter.getInstance().build("/main/searchActivity").withString("toolType", toolType).navigation();
    }

    @Override
    public boolean isEventBus() {
        // Answers false; this class declares no @Subscribe handler, unlike MeActivity.
        return false;
    }
}
