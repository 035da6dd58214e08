/*
 * Shows a bean account's detail list, filtered by month and type. initData2 binds views, styles
 * the toolbar, shows the balance passed in the KEY_BEAN extra, attaches a BeansDetailFragment, and
 * builds a year-month picker and a type picker. Both pickers feed updateMonth or updateType. These
 * keep currentMonth and currentType as the shared query state and ask the fragment to reload only
 * when a value actually changes and a month is known. The fragment must exist before either update
 * runs, because both call it directly.
 */
package com.dravator.basic.me.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.BeansDetailFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util2.StatusBarUtils;

@Route(path = "/me/activity/BeansDetailActivity")
public class BeansDetailActivity extends BaseActivity  {

    /**
     * Empty until the first updateMonth call; while it is empty, updateType records the type but
     * loads nothing.
     */
    public String currentMonth = "";
    /**
     * Starts at "-1" so the first updateType call, which yields "" for index 0, always counts as a
     * change.
     */
    public String currentType = "-1";

    /**
     * Produces six-character strings, four year digits then two month digits, which updateMonth
     * splits for display and passes on as the query month.
     */
    public SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    public List<String> typeList;

    public Toolbar toolbar;
    public ImageButton backBtn;
    public TextView titleTv;
    public TextView balanceTv;

    public LinearLayout timeLayout;
    public TextView monthTv;
    public TextView yearTv;
    public LinearLayout typeLayout;
    public TextView typeTv;

    public BeansDetailFragment detailFragment;
    public TimePickerView timePicker;
    public OptionsPickerView<String> optionsPicker;
    public View timeView;
    public View typeView;

    private void initViews(View contentView) {
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        backBtn = (ImageButton) contentView.findViewById(R.id.left_btn);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        balanceTv = (TextView) contentView.findViewById(R.id.tv_balance);
        timeLayout = (LinearLayout) contentView.findViewById(R.id.ll_time);
        monthTv = (TextView) contentView.findViewById(R.id.tv_month);
        yearTv = (TextView) contentView.findViewById(R.id.tv_your);
        typeLayout = (LinearLayout) contentView.findViewById(R.id.ll_type);
        typeTv = (TextView) contentView.findViewById(R.id.tv_type);

        // timeView and typeView point at the same views as timeLayout and typeLayout; both
        // listeners end in showPicker.
        timeView = contentView.findViewById(R.id.ll_time);
        typeView = contentView.findViewById(R.id.ll_type);
        timeView.setOnClickListener(view -> onTimeLayoutClick(view));
        typeView.setOnClickListener(view -> onTypeLayoutClick(view));
    }

    private void initFragment() {
        detailFragment = BeansDetailFragment.getInstance();
        replaceFragment(R.id.fragment_container, detailFragment);
    }

    private void initToolbar() {
        // The activity runs full screen (isFullScreen returns true), so the toolbar is pushed down
        // by the status bar height.
        StatusBarUtils.offsetViewDownByStatusBar(this, toolbar);
        toolbar.setBackgroundColor(Color.parseColor("#FF2F69AA"));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setImageResource(R.drawable.ic_left_back_white);
        backBtn.setOnClickListener(this::onBackBtnClick);

        titleTv.setText(getText(R.string.mine_account));
        titleTv.setTextSize(17.0F);
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void onTimeLayoutClick(View v) {
        showPicker(v);
    }

    private void onTypeLayoutClick(View v) {
        showPicker(v);
    }

    /**
     * Chooses the picker by the clicked view's id. Both pickers must already be built by initData2
     * before a tap arrives.
     */
    private void showPicker(View v) {
        if (v.getId() == R.id.ll_time) {
            timePicker.show();
        } else if (v.getId() == R.id.ll_type) {
            optionsPicker.show();
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_beans_detail;
    }

    @Override
    public void initData2() {
        initViews(floatWindowView);
        // typeList must be filled before initOptionsPicker and updateType(0, ...) use it; an empty
        // beans_detail_type array would make typeList.get(0) throw.
        typeList = Arrays.asList(getResources().getStringArray(R.array.beans_detail_type));
        initToolbar();
        String bean = getIntent().getStringExtra("KEY_BEAN");
        balanceTv.setText(bean);
        initFragment();
        initTimePicker();
        initOptionsPicker();
        // Order matters. updateType runs while currentMonth is still empty, so it only records
        // currentType as "" without loading. updateMonth then sets the month and makes the single
        // initial updateData call with both values.
        updateType(0, typeList.get(0));
        updateMonth(new Date(System.currentTimeMillis()));
    }

    public final void initOptionsPicker() {
        optionsPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            onOptionSelected(options1, option2, options3, v);
        })
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setOutSideCancelable(true)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.black_p90))
                .setSubmitColor(AppThemeInstance.getInstance().getThemeColor())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        optionsPicker.setPicker(typeList);

    }

    public final void initTimePicker() {
        // setType enables only the year and month columns, matching the yyyyMM format that
        // updateMonth applies to the chosen date.
        timePicker = new TimePickerBuilder(this, (date, v) -> onTimeSelected(date ,v))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setOutSideCancelable(true)
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.black_p90))
                .setSubmitColor(AppThemeInstance.getInstance().getThemeColor())
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
    }

    public final void onOptionSelected(int options1, int option2, int options3, View v) {
        // Only the first-level index is used; it maps back to a name through the same typeList
        // given to setPicker.
        updateType(options1, typeList.get(options1));
    }

    public final void onTimeSelected(Date date, View v) {
        updateMonth(date);
    }

    public final void onBackBtnClick(View v) {
        onBackPressed();
    }

    public final void updateMonth(Date date) {
        String month = monthFormat.format(date);
        // substring(4) is the two-digit month shown in monthTv; the first four characters are the
        // year, shown after the "月/" prefix.
        monthTv.setText(month.substring(4));
        yearTv.setText("月/" + month.substring(0, 4));
        // Picking the month already shown refreshes only the labels and does not reload the
        // fragment.
        if (!month.equals(currentMonth)) {
            currentMonth = month;
            if (!TextUtils.isEmpty(currentMonth)) {
                detailFragment.updateData(currentMonth, currentType);
            }
        }
    }

    public final void updateType(int index, String name) {
        typeTv.setText(name);
        // Index 0 maps to an empty query type and any other index to its decimal text, so index 2
        // becomes "2". Reselecting the same entry leaves currentType unchanged and skips the
        // reload.
        String queryName = index == 0 ? "" : String.valueOf(index);
        if (!queryName.equals(currentType)) {
            currentType = queryName;
            if (!TextUtils.isEmpty(currentMonth)) {
                detailFragment.updateData(currentMonth, currentType);
            }
        }
    }

}
