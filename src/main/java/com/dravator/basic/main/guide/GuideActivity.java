/*
 * Runs the guide screen: it marks the guide as seen, turns the theme's guide image paths into
 * local drawable ids, and then either pages through them in a ViewPager or, when none resolve,
 * moves straight on. Where it moves on to depends on AppConfig: the select-first route when leader
 * style or detail voice play is enabled, otherwise the main route, both with fade transitions and
 * a NavigationCallback. When AppConfig asks for it, a close button laid over the container also
 * leads to the main route. onCreate drives everything, and the other methods are helpers that it
 * or the button calls.
 */
package com.dravator.basic.main.guide;

import app.util.AppContextHolder;
import app.util.ColorParser;
import app.util.SpUtils;
import app.util.StatusBarUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import app.navigation.NavigationCallback;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.home.GuideAdapter;

import app.util2.StatusBarHelper;

@Route(path = "/main/GuideActivity")
public class GuideActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        FrameLayout container = findViewById(R.id.container);
        if (AppConfig.shouldShowCloseButton()) {
            addCloseButton(container);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The first-install flag is stored under a key suffixed with the version name, the key
        // SplashActivity reads, so the guide shows once per version; it is set before any image
        // check, so even an empty guide counts as shown.
        SpUtils.putBoolean(this, "FIRST_INSTALL" + AppContextHolder.getVersionName(this), true);

        List<String> guideImgList = AppThemeInstance.getInstance().getGuidePageImg();
        List<Integer> guideImageResIds = new ArrayList<>();
        // Each path is cut down to its bare file name, prefixed with "nav" and looked up as a
        // resource. The first name with no match (id 0) ends the loop, so the images after it are
        // dropped too: paths a/g1.png, a/x.png and a/g3.png with no resource navx give only
        // navg1's id. A null file name is joined as the text "null".
        for(String img :guideImgList){
            int resId = ColorParser.getNavResourceId(this,"nav"+extractFileName(img));
            if (resId == 0) {
                break;
            }
            guideImageResIds.add(resId);
        }

        // With no pages to show, navigation is posted 50 ms later on the pager's message queue
        // instead of being started inside onCreate, so it runs after the activity has finished
        // creating.
        if  (guideImageResIds.isEmpty()) {
            if(AppConfig.isLeaderStyle() || AppConfig.isDetailVoicePlay()){
                viewPager.postDelayed(this::goToSelectFirst, 50);
            }else{
                viewPager.postDelayed(this::goToMain, 50);
            }
        } else {
            StatusBarHelper.setTransparentStatusBar(this);
            // The resolved ids reach GuideAdapter as an Integer array in the same order as the
            // theme's list.
            viewPager.setAdapter(new GuideAdapter(this, guideImageResIds.toArray(new Integer[0])));
        }
    }

    /**
     * Builds a white 14sp "关闭" label on a rounded black_60 background, pins it to the top right
     * below the status bar, and makes a tap open the main route with fade transitions.
     */
    public final void addCloseButton(FrameLayout container) {
        TextView closeBtn = new TextView(this);
        closeBtn.setText("关闭");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(14);
        // 点击进入首页
        closeBtn.setOnClickListener(v -> ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in,R.anim.fade_out).navigation(v.getContext(),new NavigationCallback(v.getContext())));

        // Padding is 8 and spacing 10 in whatever unit SizeUtils.dp2px returns; horizontal padding is twice
        // the spacing, e.g. 20, and is reused as corner radius and right margin.
        int paddingV = SizeUtils.dp2px(8);
        int spacing = SizeUtils.dp2px(10);
        int paddingH = spacing * 2;
        closeBtn.setPadding(paddingH, paddingV, paddingH, paddingV);

        GradientDrawable bg = new GradientDrawable();
        float radius = paddingH;
        // The eight values are the x and y radius for each of the four corners, so every corner
        // gets the same rounding.
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        bg.setColor(ContextCompat.getColor(this, R.color.black_60));
        closeBtn.setBackground(bg);

        // 布局参数 - 右上角，状态栏下方
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT; // 右上角
        params.topMargin = StatusBarUtils.getStatusBarHeight(this) + spacing; // 状态栏高度 + 间距
        params.rightMargin = paddingH; // 右边距

        container.addView(closeBtn, params);
    }


    /**
     * Returns the text between the last slash and the last dot. For "img/guide1.png", start is 4
     * and end is 10, which gives "guide1". A null or empty path, a path with no slash or no dot,
     * or one whose only dot comes before the last slash returns null. "img/.png" returns an empty
     * string because start equals end.
     */
    public final String extractFileName(String path){
        if (TextUtils.isEmpty(path)) return null;
        int length = path.length();
        int start = path.lastIndexOf("/") + 1;
        int end = path.lastIndexOf(".");
        if (start < 1) return null;
        if (end > length) return null;
        if (start > end) return null;
        return path.substring(start, end);
    }

    /**
     * Used as the delayed target when leader style or detail voice play is on. It only delegates
     * to the static method, which can be called with any Context.
     */
    public final void goToSelectFirst(){
        toSelectMainActivity(this);
    }

    public final void goToMain(){
        ARouter.getInstance().build("/main/main").withTransition(R.anim.fade_in,R.anim.fade_out)
            .navigation(this,new NavigationCallback(this));
    }

    /**
     * Opens the select-first route with the same fade transitions that the main route uses.
     */
    public static void toSelectMainActivity(Context context) {
        ARouter.getInstance().build("/main/SelectFirstActivity").withTransition(R.anim.fade_in,R.anim.fade_out)
            .navigation(context,new NavigationCallback(context));
    }
}
