/*
 * Shows the list of the user's PAIPAI items. On setup it reads the logged-in user's media list,
 * keeps only the media that offer the PAIPAI service, picks the starting media filter and embeds a
 * PaiFragment built through ARouter with that media id. A header popup lets the user switch media;
 * a new choice updates the header label and icons and is sent out as a MediaChangeEvent rather
 * than handed to the fragment directly. When comment deletion is enabled, the right-hand text
 * switches the fragment between normal and management mode, and managementStatus restores normal
 * mode. The search button opens the search screen with the current media id.
 */
package com.dravator.basic.subscribe.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.MediaChangeEvent;
import com.dravator.basic.dao.model.response.user.MediaIdListBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.PaiFragment;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import constants.RouteConstants;
import org.greenrobot.eventbus.EventBus;
import popup.MediaSwitchPopup;

/**
 * 我的拍拍
 */
@Route(path = "/subscribe/MyPaiListActivity")
public class MyPaiListActivity extends BaseActivity {

    /**
     * Created at the end of initData2 over mediaBeans; toggleMediaPopup does nothing while it is
     * still null.
     */
    MediaSwitchPopup mediaPopup;
    /**
     * An empty string means all media. It stays null when no media qualifies; otherwise it holds
     * one media's id. It is sent to the fragment, the search screen and every MediaChangeEvent.
     */
    private String mediaId;
    private TextView mediaNameView;
    private RelativeLayout myPaiListLayout;
    private View mediaChangeView, dividerView;
    /**
     * Filled once in initData2 and shared with the popup, so the popup lists only media that offer
     * PAIPAI.
     */
    private final List<MediaIdListBean> mediaBeans = new ArrayList<>();
    private TextView rightTextView, cancelView, titleView;
    private ImageButton shortBtn, rightBtn;


    @Override
    public int getLayoutId2() {
        return R.layout.activity_my_pai_list;
    }

    @Override
    public void initData2() {

        // Views must be bound before anything below touches them; floatWindowView comes from
        // BaseActivity.
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        shortBtn.setVisibility(View.VISIBLE);
        if (AppConfig.isCreativeCenter()) {
            titleView.setText(getString(R.string.me_creative_center));
        } else {
            titleView.setText(getString(R.string.me_pai));
        }
        rightBtn.setImageResource(R.drawable.ic_searche_big);

        // Search stays visible when there is no intent or it lacks the extra.
        boolean isHideSearch = false;
        if (getIntent() != null) {
            isHideSearch = getIntent().getBooleanExtra("hideSearch", false);
        }

        if (isHideSearch) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
        }

        // A media is kept at its first service whose code equals PAIPAI, and the break stops it
        // being added twice. Example: media A with services [X, PAIPAI, PAIPAI] is added once,
        // with select set to 0.
        List<MediaIdListBean> listBeanList = UserManager.getInstance().getUserInfo().getMediaList();
        if (!listBeanList.isEmpty()) {
            for (int i = 0; i < listBeanList.size(); i++) {
                MediaIdListBean mediaBean = listBeanList.get(i);
                for (int j = 0; j < mediaBean.getServiceList().size(); j++) {
                    if (TextUtils.equals(mediaBean.getServiceList().get(j).getCode(), "PAIPAI")) {
                        mediaBean.setSelect(0);
                        mediaBeans.add(mediaBean);
                        break;
                    }
                }
            }
            // With two or more matches the picker row is shown and the filter starts as all, an
            // empty id. With exactly one match the filter is that media's id and the row keeps its
            // layout visibility. With none, mediaId stays null.
            if (!mediaBeans.isEmpty()) {
                if (mediaBeans.size() > 1) {
                    myPaiListLayout.setVisibility(View.VISIBLE);
                    mediaId = "";
                    mediaNameView.setText(getString(R.string.string_all));
                } else {
                    mediaId = mediaBeans.get(0).getMediaId();
                }
            }
        } else {
            // Hidden only when the user has no media at all; a non-empty list with no PAIPAI match
            // does not reach this line.
            myPaiListLayout.setVisibility(View.GONE);
        }
        // The bundle with type 209 and the media id go to the fragment through ARouter, and
        // navigation returns the fragment instance here.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 209);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment")
                .withBundle("bundle", bundle)
                .withString("mediaId", mediaId)
                .navigation(MyPaiListActivity.this);
        replaceFragment(R.id.fl_container, fragment);
        // The cast in onManageOrDelete relies on this instanceof check, so the manage flow is
        // wired only when both conditions hold.
        if (AppFeatureConfig.canDeleteComment() && fragment instanceof PaiFragment) {
            rightTextView.setText("管理");
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setOnClickListener(v -> onManageOrDelete(fragment, v));
            cancelView.setOnClickListener(this::onManageClick);
        }
        // Choices made in the popup come back through onMediaSelected.
        mediaPopup = new MediaSwitchPopup(activity, mediaBeans, this::onMediaSelected);
    }

    /**
     * The label text doubles as the mode flag. On 管理 it enters delete mode: red 删除, search hidden,
     * cancel shown and the fragment put into management. On any other text it asks the fragment to
     * delete.
     */
    private void onManageOrDelete(Fragment fragment, View v) {
        if ("管理".contentEquals(rightTextView.getText())) {
            rightTextView.setText("删除");
            rightBtn.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            rightTextView.setTextColor(Color.RED);
            ((PaiFragment) fragment).deleteOrManagementPaiPai(true);
        } else {
            ((PaiFragment) fragment).deletePaiPai();

        }
    }

    /**
     * Picking the media that is already current only closes the popup; there is no label change
     * and no event.
     */
    private void onMediaSelected(MediaIdListBean mediaIdListBean) {
        mediaPopup.dismiss();
        if (!TextUtils.equals(mediaIdListBean.getMediaId(), mediaId)) {
            mediaId = mediaIdListBean.getMediaId();
            mediaNameView.setText(mediaIdListBean.getName());
            Drawable mediaIcon = ContextCompat.getDrawable(this, R.mipmap.ic_media);
            // The right-hand flag is the personal flag for the id persion, nothing for an empty id
            // (the all option), and the media flag otherwise. Each flag gets bounds from its
            // minimum size.
            if (TextUtils.equals(mediaIdListBean.getMediaId(), "persion")) {
                Drawable flagIcon = ContextCompat.getDrawable(this, R.mipmap.ic_personal_flag);
                if (flagIcon != null) {
                    flagIcon.setBounds(0, 0, flagIcon.getMinimumWidth(), flagIcon.getMinimumHeight());
                }
                mediaNameView.setCompoundDrawablesWithIntrinsicBounds(mediaIcon, null, flagIcon, null);
            } else if (TextUtils.isEmpty(mediaIdListBean.getMediaId())) {
                mediaNameView.setCompoundDrawablesWithIntrinsicBounds(mediaIcon, null, null, null);
            } else {
                Drawable flagIcon = ContextCompat.getDrawable(this, R.mipmap.ic_media_flag);
                if (flagIcon != null) {
                    flagIcon.setBounds(0, 0, flagIcon.getMinimumWidth(), flagIcon.getMinimumHeight());
                }
                mediaNameView.setCompoundDrawablesWithIntrinsicBounds(mediaIcon, null, flagIcon, null);
            }
            // The new filter reaches listeners through EventBus, not through a direct call on the
            // fragment.
            EventBus.getDefault().post(new MediaChangeEvent(mediaId));
        }
    }

    private void onClick(View v) {
        // Both the picker row and the switch icon toggle the popup.
        if (v.getId() == R.id.ll_my_pai_list || v.getId() == R.id.iv_media_change) {
            toggleMediaPopup();
        } else if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.right_btn) {
            // Passes the current filter, which may be empty or null as described at mediaId.
            ARouter.getInstance().build("/subscribe/PaiSearchSearchActivity").withString(RouteConstants.MEDIA_ID, mediaId).navigation();
        }
    }

    private void onManageClick(View v) {
        managementStatus();
    }

    /**
     * Public so other code can return the page to normal mode. It undoes what onManageOrDelete set
     * and takes the current fragment out of management mode when it is a PaiFragment.
     */
    public void managementStatus() {
        rightBtn.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setText("管理");
        cancelView.setVisibility(View.GONE);
        if (currentFragment != null) {
            if (currentFragment instanceof PaiFragment) {
                ((PaiFragment) currentFragment).deleteOrManagementPaiPai(false);
            }
        }
    }

    /**
     * Shows the popup below the divider when hidden and dismisses it when showing.
     */
    private void toggleMediaPopup() {
        if (mediaPopup == null) {
            return;
        }
        if (!mediaPopup.isShowing()) {
            mediaPopup.showAsDropDown(dividerView);
        } else {
            mediaPopup.dismiss();
        }
    }

    private void bindViews(View view) {
        myPaiListLayout = view.findViewById(R.id.ll_my_pai_list);
        mediaNameView = view.findViewById(R.id.tv_media_name);
        shortBtn = view.findViewById(R.id.left_btn);
        rightBtn = view.findViewById(R.id.right_btn);
        cancelView = view.findViewById(R.id.tv_cancel);
        rightTextView = view.findViewById(R.id.right_tv);
        titleView = view.findViewById(R.id.title_tv);
        dividerView = view.findViewById(R.id.v_divider);
        mediaChangeView = view.findViewById(R.id.iv_media_change);
        myPaiListLayout.setOnClickListener(this::onClick);
        mediaChangeView.setOnClickListener(this::onClick);
        shortBtn.setOnClickListener(this::onClick);
        rightBtn.setOnClickListener(this::onClick);
    }

}
