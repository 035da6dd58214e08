/*
 * Inflates the style-3 Me tab layout and resolves every view the tab uses into a public final
 * field in one pass, so fragment code reads them without further lookups. The root here is a plain
 * View, unlike the LinearLayout root of the real-name binding, so the layout's top element may be
 * of any view type. Both inflate overloads lead to the private constructor, and the one-argument
 * form inflates without a parent. findViewById returns null for an id that is absent from the
 * layout, so a field can be null if the layout lacks that view.
 */
package com.dravator.basic.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.me.R;
import com.dravator.basic.me.widget.ActivitySignInView;
import com.dravator.carousel.CarouselView2;

/**
 * View binding of fragment_me_jx_ykb (the Me tab, style 3): the user header, the points and bean
 * boxes, and the card, slide, daily-task, common, more-service and reporter sections.
 */
public final class FragmentMeJxYkbBinding implements ViewBinding {

    /**
     * This is the inflated layout itself and never the parent passed to inflate, because inflation
     * is done without attaching.
     */
    private final View rootView;
    public final ImageView ivBack;
    public final ImageView vHeadBg;
    public final ImageView ivUserLogo;
    public final ImageView ivUserLogoWarning;
    public final ImageView ivUserLogoInReview;
    public final TextView tvUsername;
    public final TextView tvUserNameInReview;
    public final ImageView ivEdit;
    public final TextView tvSetting;
    public final TextView tvMediaHome;
    public final TextView tvPassport;
    public final TextView tvVerifyGo;
    public final LinearLayout llUid;
    public final TextView tvUid;
    public final LinearLayout llIntegral;
    public final TextView tvMeIntegralPrompt;
    public final TextView tvUseIntegral;
    public final TextView tvIntegralPrompt;
    public final TextView tvLevel;
    public final TextView tvScoreDetail;
    public final LinearLayout llNewBean;
    public final TextView tvNewBeansDetail;
    public final RecyclerView rvCard;
    public final RecyclerView rvAqSlide;
    public final LinearLayout llLayoutDailyTask;
    public final CarouselView2 cvDailyTask;
    public final RecyclerView rvDailyTask;
    public final ActivitySignInView vActivitySignIn;
    public final LinearLayout llLayoutCommmon;
    public final RecyclerView rvCommon;
    public final LinearLayout llLayoutMore;
    public final RecyclerView rvMore;
    public final LinearLayout llLayoutReporter;
    public final RecyclerView rvReporter;

    /**
     * Each view is looked up once by id under the root. The search covers the whole inflated tree,
     * so views nested inside the section containers are found as well.
     */
    private FragmentMeJxYkbBinding(View rootView) {
        this.rootView = rootView;
        ivBack = rootView.findViewById(R.id.iv_back);
        vHeadBg = rootView.findViewById(R.id.v_head_bg);
        ivUserLogo = rootView.findViewById(R.id.iv_user_logo);
        ivUserLogoWarning = rootView.findViewById(R.id.iv_user_logo_warning);
        ivUserLogoInReview = rootView.findViewById(R.id.iv_user_logo_in_review);
        tvUsername = rootView.findViewById(R.id.tv_username);
        tvUserNameInReview = rootView.findViewById(R.id.tv_user_name_in_review);
        ivEdit = rootView.findViewById(R.id.iv_edit);
        tvSetting = rootView.findViewById(R.id.tv_setting);
        tvMediaHome = rootView.findViewById(R.id.tv_media_home);
        tvPassport = rootView.findViewById(R.id.tv_passport);
        // This id is camel case, unlike the snake-case ids around it, so its R name must be
        // written tvVerifyGo.
        tvVerifyGo = rootView.findViewById(R.id.tvVerifyGo);
        llUid = rootView.findViewById(R.id.ll_uid);
        tvUid = rootView.findViewById(R.id.tv_uid);
        llIntegral = rootView.findViewById(R.id.ll_integral);
        tvMeIntegralPrompt = rootView.findViewById(R.id.tv_me_integral_prompt);
        tvUseIntegral = rootView.findViewById(R.id.tv_use_integral);
        tvIntegralPrompt = rootView.findViewById(R.id.tv_integral_prompt);
        tvLevel = rootView.findViewById(R.id.tv_level);
        tvScoreDetail = rootView.findViewById(R.id.tv_score_detail);
        llNewBean = rootView.findViewById(R.id.ll_new_bean);
        tvNewBeansDetail = rootView.findViewById(R.id.tv_new_beans_detail);
        rvCard = rootView.findViewById(R.id.rv_card);
        rvAqSlide = rootView.findViewById(R.id.rv_aq_slide);
        llLayoutDailyTask = rootView.findViewById(R.id.ll_layout_daily_task);
        cvDailyTask = rootView.findViewById(R.id.cv_daily_task);
        rvDailyTask = rootView.findViewById(R.id.rv_daily_task);
        vActivitySignIn = rootView.findViewById(R.id.v_activity_sign_in);
        // The field and the id both keep the tripled m of commmon. Renaming only one side breaks
        // either the lookup or the callers.
        llLayoutCommmon = rootView.findViewById(R.id.ll_layout_commmon);
        rvCommon = rootView.findViewById(R.id.rv_common);
        llLayoutMore = rootView.findViewById(R.id.ll_layout_more);
        rvMore = rootView.findViewById(R.id.rv_more);
        llLayoutReporter = rootView.findViewById(R.id.ll_layout_reporter);
        rvReporter = rootView.findViewById(R.id.rv_reporter);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout params are not resolved against any
     * container.
     */
    public static FragmentMeJxYkbBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added to parent only when asked. Either way, the
     * returned binding wraps the inflated layout and never the parent.
     */
    public static FragmentMeJxYkbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_me_jx_ykb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentMeJxYkbBinding(root);
    }
}
