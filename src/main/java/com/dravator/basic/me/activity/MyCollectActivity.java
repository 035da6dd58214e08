/*
 * Hosts the user's collection pages or, when the isComment extra is true, their comment pages, as
 * ViewPager pages under a MagicIndicator tab strip. initData2 binds the views from
 * floatWindowView, reads the flag, and then builds the tab titles and the fragment array; both
 * pick their branch from the same isComment and AppConfig feature checks. An edit button in the
 * header moves the current collection fragment into or out of edit mode and swaps the button's
 * text and icon and the back arrow's visibility. The editing flag tracks this state and is reset
 * whenever another page is selected. Fragments report whether they have data through changeState,
 * which shows or hides the edit bar.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.CollectionFragment;
import com.dravator.basic.me.fragment.CollectionMediaFragment;

import adapter.ChannelTabNavigator;
import adapter.FragmentTabAdapter;

import app.config.AppConfig;
import app.util2.RouteNavigator;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/me/MyCollectActivity")
public class MyCollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public MagicIndicator magicIndicator;
    /**
     * When true, the screen shows comment tabs and the comment icon and hides the child edit bar.
     * It is read from the intent in initData2 and is false otherwise.
     */
    public boolean isComment;
    /**
     * Indexed the same way as the pager pages. handleClick and onPageSelected cast entries of this
     * array, and onPageSelected recreates any entry that is null.
     */
    public Fragment[] fragments;
    public FragmentTabAdapter pagerAdapter;

    public ViewPager viewPager;

    public LinearLayout editLayout;
    public ImageView editIcon;
    public TextView editText;
    /**
     * True while the current collection fragment is in edit mode. The edit button flips it, and
     * every page change clears it.
     */
    public boolean editing;
    public ImageView leftBackIcon;
    /**
     * editButton, leftBackButton and rightCommentButton point at the same views as editLayout,
     * leftBackIcon and rightCommentIcon, and they are used only to attach click listeners.
     */
    public View editButton;
    public View leftBackButton;
    public View rightCommentButton;

    /**
     * Updated only in onPageSelected, so it stays 0 until the user changes page.
     * getCurrentFragment and the comment button both read it.
     */
    public int currentPosition = 0;
    public LinearLayout childEditLayout;
    public ImageView rightCommentIcon;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData2() {
        // Views are looked up under the base activity's floatWindowView. They must be bound before
        // the flag branches below touch childEditLayout and rightCommentIcon.
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        // The field's current value, false at this point, is the fallback when the extra is
        // missing.
        isComment = getIntent().getBooleanExtra("isComment", isComment);
        if (isComment) {
            childEditLayout.setVisibility(View.GONE);
            rightCommentIcon.setVisibility(View.VISIBLE);
        } else {
            childEditLayout.setVisibility(View.VISIBLE);
        }
        // The edit bar background follows the theme: the blue drawable under the blue theme, and
        // the red one otherwise.
        childEditLayout.setBackgroundResource(AppThemeInstance.getInstance().isBlueTheme() ? R.drawable.shape_edit_bg_blue : R.drawable.shape_edit_bg_red);
        // Titles are set up before fragments. Both methods branch on the same flags, so the tab
        // count and the page count come from matching conditions.
        setupNavigator();
        setupFragments();
    }


    private void bindViews(View view) {
        magicIndicator = view.findViewById(R.id.magic_title);
        viewPager = view.findViewById(R.id.viewpager);
        editLayout = view.findViewById(R.id.edit_ll);
        editIcon = view.findViewById(R.id.edit_iv);
        editText = view.findViewById(R.id.edit_tv);
        leftBackIcon = view.findViewById(R.id.left_back_iv);
        childEditLayout = view.findViewById(R.id.ll_child_edit);
        rightCommentIcon = view.findViewById(R.id.right_comment);
        editButton = view.findViewById(R.id.edit_ll);
        leftBackButton = view.findViewById(R.id.left_back_iv);
        rightCommentButton = view.findViewById(R.id.right_comment);
        editButton.setOnClickListener(this::onEditClick);
        leftBackButton.setOnClickListener(this::onBackClick);
        rightCommentButton.setOnClickListener(this::onCommentClick);
    }

    /**
     * Shows or hides the edit bar no matter which fragment asks; the two-argument overload at the
     * end filters by the current fragment.
     */
    public void changeState(boolean show) {
        editLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 选择某分页
     *
     * @param position 分页位置
     */
    public final void selectPage(int position) {
        // Handed to ChannelTabNavigator as the tap callback, so tapping a tab moves the pager,
        // which then fires onPageSelected.
        viewPager.setCurrentItem(position);
    }

    /**
     * 设置分页
     */
    private void setupFragments() {
        // In comment mode there are three pages when the strait-circle feature is on, two when
        // media and live are both disabled, and otherwise only NewsCommentFragment. In collection
        // mode there are two pages when media and live are both disabled, and otherwise one.
        if (isComment) {
            if (AppConfig.isStraitCircleEnabled()) {
                fragments = new Fragment[]{
                        RouteNavigator.getFragment("/me/activity/NewsCommentFragment"),
                        RouteNavigator.getFragment("/me/activity/MediaCommentFragment"),
                        RouteNavigator.getFragment("/me/activity/StraitCircleCommentFragment"),

                };
            } else if (!AppConfig.isMediaEnabled() && !AppConfig.isLiveEnabled()) {
                fragments = new Fragment[]{
                        RouteNavigator.getFragment("/me/activity/NewsCommentFragment"),
                        RouteNavigator.getFragment("/me/activity/MediaCommentFragment"),
                };
            } else {
                fragments = new Fragment[]{
                        RouteNavigator.getFragment("/me/activity/NewsCommentFragment"),

                };
            }
        } else {
            if (!AppConfig.isMediaEnabled() && !AppConfig.isLiveEnabled()) {
                fragments = new Fragment[]{
                        RouteNavigator.getFragment("/me/activity/CollectionFragment"),
                        RouteNavigator.getFragment("/me/activity/CollectionMediaFragment")

                };
            } else {
                fragments = new Fragment[]{
                        RouteNavigator.getFragment("/me/activity/CollectionFragment")

                };
            }
        }
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
        viewPager.setAdapter(pagerAdapter);
        // Page changes come back to this activity, which forwards them to magicIndicator and
        // resets the edit state.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置导航
     */
    private void setupNavigator() {
        // The edit button starts out showing its non-editing text and icon.
        editText.setText(getString(R.string.m_string_editing));
        editIcon.setBackgroundResource(R.drawable.ic_edit);
        String[] stringArray;
        if (isComment) {
            if (AppConfig.isStraitCircleEnabled()) {
                stringArray = getResources().getStringArray(R.array.comment_item_title);
            } else if (!AppConfig.isMediaEnabled() && !AppConfig.isLiveEnabled()) {
                stringArray = getResources().getStringArray(R.array.collection_item_title);
            } else {
                stringArray = new String[]{
                        getString(R.string.collect_news)
                };
            }

        } else {
            if (!AppConfig.isMediaEnabled() && !AppConfig.isLiveEnabled()) {
                stringArray = getResources().getStringArray(R.array.collection_item_title);
            } else {
                stringArray = new String[]{
                        getString(R.string.collect_news)
                };
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The title count used here must match the fragment count that setupFragments picks for
        // the same flags, since each tab selects the pager page with the same index.
        commonNavigator.setAdapter(new ChannelTabNavigator(Arrays.asList(stringArray), this::selectPage, this));
        magicIndicator.setNavigator(commonNavigator);
    }

    private void onEditClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    private void onCommentClick(View view) {
        handleClick(view);
    }

    private void handleClick(View view) {
        // All three click listeners lead here, and the branch is chosen by the clicked view's id.
        if (view.getId() == R.id.edit_ll) {
            // Only collection fragments have an edit state. On other pages the flag and the button
            // still toggle, but no fragment is told.
            if (pagerAdapter.getFragmentAt(viewPager.getCurrentItem()) instanceof CollectionFragment) {
                ((CollectionFragment) fragments[viewPager.getCurrentItem()]).handleEditState(!editing);
            } else if (pagerAdapter.getFragmentAt(viewPager.getCurrentItem()) instanceof CollectionMediaFragment) {
                ((CollectionMediaFragment) fragments[viewPager.getCurrentItem()]).handleEditState(!editing);
            }
            // The flag flips after the fragment call, so the fragment receives the new state: with
            // editing false, handleEditState(true) is called and editing then becomes true.
            editing = !editing;
            if (editing) {
                editText.setText(getString(R.string.m_string_edit_complete));
                editIcon.setBackgroundResource(R.drawable.ic_complete);
                leftBackIcon.setVisibility(View.GONE);
            } else {
                editText.setText(getString(R.string.m_string_editing));
                editIcon.setBackgroundResource(R.drawable.ic_edit);
                leftBackIcon.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.left_back_iv) {
            onBackPressed();
        } else if (view.getId() == R.id.right_comment) {
            Bundle bundle = new Bundle();
            // The received-comment screen gets the current page index under the selectType key.
            bundle.putInt("selectType", currentPosition);
            RouteNavigator.openRouteWithBundle("/me/ReceivedCommentActivity", bundle);
        }
    }

    /**
     * 获取当前显示的Fragment
     *
     * @return Fragment
     */
    public Fragment getCurrentFragment() {
        // Returns null when no adapter is set, when it is empty, or when currentPosition is out of
        // range, for example with a count of 1 and currentPosition 1.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0 && pagerAdapter.getCount() > currentPosition) {
            return pagerAdapter.getFragmentAt(currentPosition);
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Switching page always leaves edit mode: the header is reset here, and the newly shown
        // collection fragment is told handleEditState(false).
        currentPosition = position;
        magicIndicator.onPageSelected(position);
        leftBackIcon.setVisibility(View.VISIBLE);
        editing = false;
        editText.setText(getString(R.string.m_string_editing));
        editIcon.setBackgroundResource(R.drawable.ic_edit);
        if (pagerAdapter.getFragmentAt(position) instanceof CollectionFragment) {
            // An empty slot is refilled from the same route and the adapter is notified before the
            // cast below uses the entry.
            if (fragments[position] == null) {
                fragments[position] = RouteNavigator.getFragment("/me/activity/CollectionFragment");
                pagerAdapter.notifyDataSetChanged();
            }
            ((CollectionFragment) fragments[position]).handleEditState(false);
            // Edit bar visibility follows whether the newly shown fragment reports data.
            changeState(((CollectionFragment) fragments[position]).hasData());
        } else if (pagerAdapter.getFragmentAt(position) instanceof CollectionMediaFragment) {
            if (fragments[position] == null) {
                fragments[position] = RouteNavigator.getFragment("/me/activity/CollectionMediaFragment");
                pagerAdapter.notifyDataSetChanged();
            }
            ((CollectionMediaFragment) fragments[position]).handleEditState(false);
            ((CollectionMediaFragment) fragments[position]).handleEditState(false);
            changeState(((CollectionMediaFragment) fragments[position]).hasData());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
    }


    public void changeState(boolean show, Fragment fragment) {
        // Only the visible fragment may change the edit bar. It is compared by reference with
        // getCurrentFragment, which returns null when the position is out of range.
        if (getCurrentFragment() == fragment) {
            editLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                // The back arrow is restored when the bar hides, and showing the bar leaves the
                // arrow as it is.
                leftBackIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
