/*
 * Shows the user's exam summary (total points and answer count) beside their avatar, and opens one
 * of five list views depending on which area is tapped. onCreate binds the views, moves the back
 * button below the transparent status bar and then asks the presenter for details. The presenter
 * replies through handleGetExamDetails or handleError. Every tappable view goes through a small
 * per-view method into handleItemClick, which maps the view id to a type number for
 * ExaminationListActivity. A night-mode event recreates the screen, which repeats the whole
 * onCreate sequence, including the request.
 */
package com.dravator.basic.me.activity;

import app.login.UserManager;
import app.util.ImageLoader;
import app.util2.StatusBarUtils;
import app.util.ToastUtils2;
import app.util.DisplayUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.params.user.ExamParams;
import com.dravator.basic.dao.model.response.user.ExamDetailBean;
import com.dravator.basic.dao.presenter.user.ExamDetailPresenter;
import com.dravator.basic.dao.wrapper.user.ExamDetailWrapper;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试首页
 */
@Route(path = "/me/activity/ExaminationActivity")
public class ExaminationActivity extends BaseActivity<ExamDetailPresenter> implements ExamDetailWrapper.View {

    public TextView scoreCountText;
    public TextView answerTimesText;
    /**
     * backImageView and backButtonView are both looked up from the same iv_back view: one is used
     * for its layout margins, the other for the click.
     */
    public ImageView userLogoView, backgroundView, backImageView;
    public View backButtonView;
    public View firstIconView;
    public View secondIconView;
    public View thirdIconView;
    public View bottomIconView;
    public View scoreView;
    public View firstTitleView;
    public View firstDescriptionView;
    public View secondTitleView;
    public View secondDescriptionView;
    public View thirdTitleView;
    public View thirdDescriptionView;
    public View bottomTitleView;
    public View bottomDescriptionView;

    /**
     * Looks up every view from the given root and attaches the click handlers; onCreate calls it
     * before any of these fields are used.
     */
    private void bindViews(View root) {
        scoreCountText = root.findViewById(R.id.tv_score_count);
        answerTimesText = root.findViewById(R.id.tv_answer_times);
        userLogoView = root.findViewById(R.id.iv_user_logo);
        backgroundView = root.findViewById(R.id.iv_bac);
        backImageView = root.findViewById(R.id.iv_back);
        backButtonView = root.findViewById(R.id.iv_back);
        firstIconView = root.findViewById(R.id.iv_first);
        secondIconView = root.findViewById(R.id.iv_second);
        thirdIconView = root.findViewById(R.id.iv_third);
        bottomIconView = root.findViewById(R.id.iv_bottom);
        scoreView = root.findViewById(R.id.tv_score);
        firstTitleView = root.findViewById(R.id.tv_first_title);
        firstDescriptionView = root.findViewById(R.id.tv_first_description);
        secondTitleView = root.findViewById(R.id.tv_second_title);
        secondDescriptionView = root.findViewById(R.id.tv_second_description);
        thirdTitleView = root.findViewById(R.id.tv_third_title);
        thirdDescriptionView = root.findViewById(R.id.tv_third_description);
        bottomTitleView = root.findViewById(R.id.tv_bottom_title);
        bottomDescriptionView = root.findViewById(R.id.tv_bottom_description);

        // Each handler forwards to handleItemClick, which decides by the view id, so the outcome
        // depends only on which view was tapped.
        backButtonView.setOnClickListener(v -> onBackClick(v));
        firstIconView.setOnClickListener(v -> onFirstIconClick(v));
        secondIconView.setOnClickListener(v -> onSecondIconClick(v));
        thirdIconView.setOnClickListener(v -> onThirdIconClick(v));
        bottomIconView.setOnClickListener(v -> onBottomIconClick(v));
        scoreView.setOnClickListener(v -> onScoreClick(v));
        firstTitleView.setOnClickListener(v -> onFirstTitleClick(v));
        firstDescriptionView.setOnClickListener(v -> onFirstDescriptionClick(v));
        secondTitleView.setOnClickListener(v -> onSecondTitleClick(v));
        secondDescriptionView.setOnClickListener(v -> onSecondDescriptionClick(v));
        thirdTitleView.setOnClickListener(v -> onThirdTitleClick(v));
        thirdDescriptionView.setOnClickListener(v -> onThirdDescriptionClick(v));
        bottomTitleView.setOnClickListener(v -> onBottomTitleClick(v));
        bottomDescriptionView.setOnClickListener(v -> onBottomDescriptionClick(v));
    }

    /**
     * The id groups don't overlap, so a tap matches at most one branch. A row's icon, title and
     * description share one type: first row 2, second row 1, third row 4, bottom row 3, and the
     * score text 5. iv_back finishes the activity instead.
     */
    private void handleItemClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.iv_first || id == R.id.tv_first_title || id == R.id.tv_first_description) {
            openExaminationList(2);
        }

        if (id == R.id.iv_second || id == R.id.tv_second_title || id == R.id.tv_second_description) {
            openExaminationList(1);
        }

        if (id == R.id.iv_third || id == R.id.tv_third_title || id == R.id.tv_third_description) {
            openExaminationList(4);
        }

        if (id == R.id.iv_bottom || id == R.id.tv_bottom_title || id == R.id.tv_bottom_description) {
            openExaminationList(3);
        }

        if (id == R.id.tv_score) {
            openExaminationList(5);
        }
    }

    private void onBackClick(View v) {
        handleItemClick(v);
    }

    private void onFirstIconClick(View v) {
        handleItemClick(v);
    }

    private void onSecondIconClick(View v) {
        handleItemClick(v);
    }

    private void onThirdIconClick(View v) {
        handleItemClick(v);
    }

    private void onBottomIconClick(View v) {
        handleItemClick(v);
    }

    private void onScoreClick(View v) {
        handleItemClick(v);
    }

    private void onFirstTitleClick(View v) {
        handleItemClick(v);
    }

    private void onFirstDescriptionClick(View v) {
        handleItemClick(v);
    }

    private void onSecondTitleClick(View v) {
        handleItemClick(v);
    }

    private void onSecondDescriptionClick(View v) {
        handleItemClick(v);
    }

    private void onThirdTitleClick(View v) {
        handleItemClick(v);
    }

    private void onThirdDescriptionClick(View v) {
        handleItemClick(v);
    }

    private void onBottomTitleClick(View v) {
        handleItemClick(v);
    }

    private void onBottomDescriptionClick(View v) {
        handleItemClick(v);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_examination;
    }

    /**
     * Left empty; loading happens in onCreate once the views are bound.
     */
    @Override
    public void initData2() {

    }

    @Override
    public boolean isEventBus() {
        // Returns true to opt this screen into EventBus delivery, which the changeNightMode
        // handler below depends on.
        return true;
    }

    /**
     * Runs on the main thread; recreate rebuilds the activity so the views reload in the new mode,
     * and onCreate runs again and sends a fresh details request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent message) {
        recreate();
    }

    @Override
    public void setPresenter(ExamDetailWrapper.Presenter presenter) {
        this.presenter = (ExamDetailPresenter) presenter;
    }

    @Override
    public void handleError(boolean isLoadMore, String apiPath, int errorNo, String message) {
        // Only the message is shown; the other arguments are ignored, and the summary texts keep
        // whatever they held before.
        ToastUtils2.show(message);
    }

    @Override
    public void handleGetExamDetails(ExamDetailBean examDetailBean) {
        // Both numbers come from getData() and are shown as plain decimal strings, e.g. a total of
        // 120 is displayed as "120".
        scoreCountText.setText(String.valueOf(examDetailBean.getData().getTotalIntegral()));
        answerTimesText.setText(String.valueOf(examDetailBean.getData().getSampleCount()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before every step below that reads the bound
        // fields.
        bindViews(rootView);
        StatusBarUtils.setTransparentStatusBar(this);
        //返回按钮顶部留出状态栏高度
        int stateHeight = DisplayUtils.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) backImageView.getLayoutParams();
        // The top margin equals the status bar height, e.g. a 72 px bar puts the back button 72 px
        // down, clear of the transparent bar; the other three margins are set to 0.
        layoutParams.setMargins(0, stateHeight, 0, 0);
        backImageView.setLayoutParams(layoutParams);
        // Sends a freshly constructed ExamParams; the reply arrives in handleGetExamDetails or
        // handleError.
        presenter.getExamDetails(new ExamParams());
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getHeadimg())) {
            ImageLoader.load(3, this, userLogoView, UserManager.getInstance().getUserInfo().getHeadimg());
        }
        // Tints the background image with the current theme colour.
        backgroundView.setColorFilter(AppThemeInstance.getInstance().getThemeColor());
    }

    /**
     * The type value, passed as the int extra "type", is the only argument ExaminationListActivity
     * receives from this screen.
     */
    public final void openExaminationList(int position) {
        ARouter.getInstance().build("/me/activity/ExaminationListActivity").withInt("type", position).navigation();
    }
}
