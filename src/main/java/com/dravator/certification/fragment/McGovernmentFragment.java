/*
 * Runs the media certification form for the government type. It collects a media avatar, names, an
 * ID card, a phone and SMS code, groups, a region and contact details. Then it hands an
 * ApplyMediaParams bundle to the permission list screen. Network work goes through
 * CollectMediaInfoPresenter, whose results come back through the handle* callbacks. Field watchers
 * and those callbacks all call refreshSubmitButton, which enables the submit button. When the
 * arguments carry an existing MediaDetailBean, the form is pre-filled, known values become
 * read-only text views, and submission reuses those values instead of the hidden inputs.
 */
package com.dravator.certification.fragment;

import app.util.ColorParser;
import app.util.ImageLoader;
import app.util.SendCodeTimer;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.login.UserManager;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.subscribe.MediaCheckRegisterLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.subscribe.UploadMissiveParams;
import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaDetailBean;
import com.dravator.basic.dao.model.response.subscribe.MediaInfoGroupsBean;
import com.dravator.basic.dao.model.response.user.MediaServiceBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.subscribe.CollectMediaInfoPresenter;
import com.dravator.basic.dao.wrapper.subscribe.CollectMediaInfoWrapper;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.modle_media_certification.R;

import app.util2.RouteNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import widget.FieldTextWatcher;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Serves as both the watcher callback for its input fields and the View side of the
 * CollectMediaInfoWrapper contract, so typing and presenter results meet in the same instance.
 */
@Route(path = "/mc/activity/McGovernmentFragment")
public class McGovernmentFragment extends BasePresenterFragment<CollectMediaInfoPresenter>
        implements FieldTextWatcher.OnTextChangedListener,
        CollectMediaInfoWrapper.View {


    public EditText mediaNameInput;
    public EditText realNameInput;

    public EditText companyNameInput;
    public EditText phoneInput;
    public EditText phoneCodeInput;

    public EditText idCardInput;
    public EditText landlineInput;
    public EditText emailInput;

    public EditText summaryInput;



    public TextView companyNameText;
    public TextView obtainCodeButton;
    public TextView realNameText;
    public RelativeLayout companyCardLayout;
    public TextView phoneText;
    public TextView idCardText;
    public TextView promptText;

    public TextView classifyText;
    public TextView locationText;
    public TextView summaryCountText;
    public TextView submitButton;
    public ImageView companyPhotoImage;
    public ImageView companyDeleteImage;
    public ImageView mediaHeadImage;
    public LinearLayout companyLayout;
    public LinearLayout missiveLayout;
    public LinearLayout personalLayout;


    public View classifyView;
    public View locationView;
    public View companyPhotoView;
    public View submitView;
    public View companyDeleteView;
    public View obtainCodeView;
    public View mediaHeadView;

    /**
     * Reaching exactly this many characters in the media or company name shows a limit toast; this
     * class uses the value only for that prompt.
     */
    public final int maxNameLength = 50;
    /**
     * Shown as the denominator of the summary counter, for example "37/500"; this class does not
     * truncate the text.
     */
    public final int maxSummaryLength = 500;


    /**
     * Separate request codes let onActivityResult tell the avatar picker, the company photo picker
     * and the group chooser apart; only the avatar and group codes lead to further work there.
     */
    public final int requestCodeMediaHead = 10001;
    public final int requestCodeCompanyPhoto = 10002;
    public final int requestCodeGroups = 10004;

    /**
     * Created lazily on the first successful code request and reused after that, so repeated
     * requests restart the same countdown on the obtain-code button.
     */
    public SendCodeTimer countdownTimer;

    /**
     * Must be non-empty before submit can be enabled; it holds the user's or the existing media's
     * image at start, the uploaded URL after success, and is cleared to "" when an upload fails.
     */
    public String mediaHeadUrl;


    public AreaListBean areaList;
    /**
     * The three lists are index-aligned for the picker: cityNames.get(p) lists the cities of
     * provinceNames.get(p), and countyNames.get(p).get(c) lists the counties of that city.
     */
    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();

    /**
     * Filled either by the area picker or from an existing MediaDetailBean, and sent as-is in
     * submitApply; they stay null if neither happens.
     */
    public String province;
    public String city;
    public String county;


    public MediaDetailBean mediaDetail;

    public UserInfoBean userInfo;

    public String missiveId;

    public ArrayList<MediaInfoGroupsBean> groups = new ArrayList<>();
    /**
     * Comma-joined IDs of the chosen groups, rebuilt by refreshGroupsText every time the groups
     * list changes.
     */
    public String groupIds;
    /**
     * A value of 1 skips the phone registration check on submit; any other value, including the
     * default 0 when the argument is absent, runs it first.
     */
    public int authenticateStatus;

    /**
     * Accumulates each existing service code followed by a comma, so two services with codes A and
     * B give "A,B,"; the trailing comma is kept, unlike in groupIds.
     */
    public String serviceAuthority = "";


    @Override
    public void initViews() {
        // Views must be bound before the watchers are attached and before fillMediaDetail writes
        // into them.
        bindViews(rootView);
        ARouter.getInstance().inject(this);

        // userInfo has to be loaded before fillMediaDetail, which falls back to the user's avatar
        // and phone when there is no media detail.
        userInfo = UserManager.getInstance().getUserInfo();

        setupTextWatchers();

        if (getArguments() != null) {
            missiveId = getArguments().getString("missive_id");
            fillMediaDetail();
        }

        // A non-empty cached area string only counts if areaList is already populated; otherwise
        // the cache is cleared and the areas are fetched again. handleGetArea then stores a fresh
        // JSON copy, because the cache is now empty.
        if (!TextUtils.isEmpty(SpUtils.getString(hostActivity, "sp_area_list"))) {
            if (areaList != null && areaList.getAreas() != null && !areaList.getAreas().isEmpty()) {
                buildAreaData();
            } else {
                SpUtils.putString(hostActivity, "sp_area_list", null);
                presenter.getArea();
            }
        } else {
            presenter.getArea();
        }
    }

    /**
     * Fixes the layout to the company variant by hiding the personal, missive, company-card and
     * prompt sections. Then every input that affects submit or the counters gets a watcher that
     * reports back with its own view. The landline and email inputs get none, because they are
     * only checked in submitApply.
     */
    private void setupTextWatchers() {
        personalLayout.setVisibility(View.GONE);
        missiveLayout.setVisibility(View.GONE);
        companyCardLayout.setVisibility(View.GONE);
        promptText.setVisibility(View.GONE);
        companyLayout.setVisibility(View.VISIBLE);


        mediaNameInput.addTextChangedListener(new FieldTextWatcher(mediaNameInput, this));
        companyNameInput.addTextChangedListener(new FieldTextWatcher(companyNameInput, this));
        summaryInput.addTextChangedListener(new FieldTextWatcher(summaryInput, this));
        realNameInput.addTextChangedListener(new FieldTextWatcher(realNameInput,this));
        phoneCodeInput.addTextChangedListener(new FieldTextWatcher(phoneCodeInput,this));
        idCardInput.addTextChangedListener(new FieldTextWatcher(idCardInput, this));
        phoneInput.addTextChangedListener(new FieldTextWatcher(phoneInput, this));


    }

    /**
     * The click views are looked up by the same IDs as some of the TextView and ImageView fields,
     * so both references point to one widget. Each lambda funnels into onClick, which dispatches
     * on the view ID.
     */
    private void bindViews(View view) {
        idCardInput = view.findViewById(R.id.et_id_card);
        realNameInput = view.findViewById(R.id.et_real_name);
        mediaNameInput = view.findViewById(R.id.et_media_name);


        phoneInput = view.findViewById(R.id.et_phone_num);
        phoneCodeInput = view.findViewById(R.id.et_phone_code);

        companyNameInput = view.findViewById(R.id.et_company_name);

        landlineInput = view.findViewById(R.id.et_landline_num);
        emailInput = view.findViewById(R.id.et_office_email);

        summaryInput = view.findViewById(R.id.et_media_summary);

        classifyText = view.findViewById(R.id.tv_classify_choose);
        locationText = view.findViewById(R.id.tv_location_choose);
        summaryCountText = view.findViewById(R.id.tv_media_summary);
        submitButton = view.findViewById(R.id.tv_btn);

        companyPhotoImage = view.findViewById(R.id.iv_company_photo);
        companyDeleteImage = view.findViewById(R.id.iv_company_delete);
        mediaHeadImage = view.findViewById(R.id.iv_media_head);

        companyLayout = view.findViewById(R.id.ll_company);
        personalLayout = view.findViewById(R.id.ll_1);
        missiveLayout = view.findViewById(R.id.ll_missive);
        promptText = view.findViewById(R.id.tv_prompt);
        obtainCodeButton = view.findViewById(R.id.tv_obtain_phone_code);
        companyCardLayout = view.findViewById(R.id.rl_company_card);
        realNameText = view.findViewById(R.id.tv_real_name);
        phoneText = view.findViewById(R.id.tv_phone_num);
        idCardText = view.findViewById(R.id.tv_id_card);
        companyNameText = view.findViewById(R.id.tv_company_name);


        classifyView = view.findViewById(R.id.tv_classify_choose);
        locationView = view.findViewById(R.id.tv_location_choose);
        companyPhotoView = view.findViewById(R.id.tv_company_photo);
        submitView = view.findViewById(R.id.tv_btn);
        companyDeleteView = view.findViewById(R.id.iv_company_delete);
        obtainCodeView = view.findViewById(R.id.tv_obtain_phone_code);
        mediaHeadView = view.findViewById(R.id.iv_media_head);


        classifyView.setOnClickListener(this::onClassifyClick);
        locationView.setOnClickListener(this::onLocationClick);
        companyPhotoView.setOnClickListener(this::onCompanyPhotoClick);
        submitView.setOnClickListener(this::onSubmitClick);
        companyDeleteView.setOnClickListener(this::onCompanyDeleteClick);
        obtainCodeView.setOnClickListener(this::onObtainCodeClick);
        mediaHeadView.setOnClickListener(this::onMediaHeadClick);

    }

    private void onClassifyClick(View v) {
        onClick(v);
    }

    private void onLocationClick(View v) {
        onClick(v);
    }

    private void onCompanyPhotoClick(View v) {
        onClick(v);
    }

    private void onSubmitClick(View v) {
        onClick(v);
    }

    private void onCompanyDeleteClick(View v) {
        onClick(v);
    }

    private void onObtainCodeClick(View v) {
        onClick(v);
    }

    private void onMediaHeadClick(View v) {
        onClick(v);
    }

    public McGovernmentFragment() {
    }


    /**
     * The bundle may carry "missive_id", "authenticate_status" and "authenticate_response";
     * initViews reads them only when arguments are set.
     */
    public static McGovernmentFragment getInstance(Bundle b) {
        McGovernmentFragment fragment = new McGovernmentFragment();
        fragment.setArguments(b);
        return fragment;
    }

    private void onClick(View view) {

        int vid = view.getId();
        if (vid == R.id.tv_classify_choose) {
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", groups).navigation(hostActivity,requestCodeGroups);

        } else if (vid == R.id.tv_location_choose) {
            // The picker needs the area lists, so taps are ignored until handleGetArea or a cached
            // list has supplied areaList.
            if (areaList == null) {
                return;
            }
            showAreaPicker();
        } else if (vid == R.id.tv_company_photo) {
            presenter.openPictureSelector(hostActivity, requestCodeCompanyPhoto);
        } else if (vid == R.id.tv_btn) {

            // Non-certified submissions first ask the server about the typed phone, and
            // handleCheckRegister calls submitApply only for statuses "2" or "3". Status 1 goes
            // straight to submitApply.
            if (authenticateStatus != 1){
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                params.setPhone(StringUtils2.getInputText(phoneInput));
                presenter.checkHasRegister(params);
            }else {
                submitApply();
            }

        } else if (vid == R.id.tv_obtain_phone_code) {
            // For a new application the typed phone must pass the mobile check before a code is
            // requested; for an existing media the stored phone is used, because the phone input
            // is hidden then.
            if (mediaDetail == null){
                if (StringUtils2.isMobilePhone(StringUtils2.getInputText(phoneInput))) {
                    requestAuthCode(StringUtils2.getInputText(phoneInput));
                } else {
                    ToastUtils2.showRes(R.string.string_input_right_phone);
                }
            }else {
                requestAuthCode(mediaDetail.getPhone());
            }

        } else if (vid == R.id.iv_media_head) {
            presenter.openPictureSelector(hostActivity, requestCodeMediaHead);
        }

    }

    private void requestAuthCode(String phone) {
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(phone);
        presenter.requestSendAuthCode(params);
    }

    /**
     * Builds a three-column linked picker over the aligned province, city and county lists. The
     * callback returns the chosen indices, and onAreaSelected maps them back to names.
     */
    private void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(hostActivity, (options1, option2, options3, v) -> onAreaSelected(options1, option2, options3, v)).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line)).setTextColorCenter(ContextCompat.getColor(hostActivity, R.color.color_tit_22_dd)).setContentTextSize(20).setBgColor(ContextCompat.getColor(hostActivity, R.color.color_bg_ff_313136))
                .setSubmitColor(getResources().getColor(R.color.color_tit_22_dd)).setCancelColor(getResources().getColor(R.color.color_tit_22_dd)).setLayoutRes(R.layout.layout_pickerview_options, v -> ignoreView(v))
                .build();
        pvOptions.setPicker(provinceNames, cityNames, countyNames);
        pvOptions.show();
    }

    /**
     * Passed as the custom-layout callback for the picker; it leaves the inflated layout as it is.
     */
    private static void ignoreView(View v) {

    }

    /**
     * Each level falls back to "" when its list is empty. For example, a province with no cities,
     * padded by buildAreaData, resolves to city "" and county "", so the text reads
     * "Province\t\t\t\t".
     */
    private void onAreaSelected(int options1, int option2, int options3, View v) {
        province = provinceNames.size() > 0 ? provinceNames.get(options1) : "";
        city = cityNames.size() > 0 && cityNames.get(options1).size() > 0 ? cityNames.get(options1).get(option2) : "";
        county = cityNames.size() > 0 && countyNames.get(options1).size() > 0 && countyNames.get(options1).get(option2).size() > 0 ? countyNames.get(options1).get(option2).get(options3) : "";
        refreshAreaText();

    }

    private void refreshAreaText() {
        // Joins the three parts with two tabs between each, for example "A\t\tB\t\tC"; the same
        // format is used for picker choices and for pre-filled detail values.
        locationText.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", county));
    }

    private void refreshGroupsText() {

        // Each ID and name is appended with a separator, and the last separator is then cut off.
        // Groups 4 "News" and 9 "Sports" give groupIds "4,9" and the label "News、Sports". An empty
        // list clears both.
        if (!groups.isEmpty()) {
            StringBuilder groupIdBuilder = new StringBuilder();
            StringBuilder groupNameBuilder = new StringBuilder();
            for (int i = 0; i < groups.size(); i++) {
                MediaInfoGroupsBean group = groups.get(i);
                groupIdBuilder.append(group.getId());
                groupIdBuilder.append(",");
                groupNameBuilder.append(group.getName());
                groupNameBuilder.append("、");
            }
            groupIds = groupIdBuilder.substring(0, groupIdBuilder.length() - 1);
            classifyText.setText(groupNameBuilder.substring(0, groupNameBuilder.length() - 1));
        } else {
            groupIds = "";
            classifyText.setText("");

        }

    }

    /**
     * Flattens the area tree into the three index-aligned picker lists. The local cityNames and
     * countyNames shadow the fields inside the loop, and the fields receive everything only at the
     * end through addAll.
     */
    private void buildAreaData() {
        List<AreaBean> areas = areaList.getAreas();

        ArrayList<String> allProvinceNames = new ArrayList<>();
        ArrayList<ArrayList<String>> allCityNames = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> allCountyNames = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            allProvinceNames.add(areas.get(i).getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            // a province without cities still needs one empty entry per picker column
            if (areas.get(i).getChildAreaList() == null || areas.get(i).getChildAreaList().size() == 0) {
                cityNames.add("");
                ArrayList<String> city = new ArrayList<>();
                city.add("");
                countyNames.add(city);

            }
            // Each city always adds one county list, which may be empty, so countyNames.get(p) has
            // exactly as many entries as cityNames.get(p).
            for (int c = 0; areas.get(i).getChildAreaList() != null && c < areas.get(i).getChildAreaList().size(); c++) {
                ArrayList<String> countyNameList = new ArrayList<>();
                cityNames.add(areas.get(i).getChildAreaList().get(c).getName());
                for (int d = 0; d < areas.get(i).getChildAreaList().get(c).getChildAreaList().size(); d++) {
                    countyNameList.add(areas.get(i).getChildAreaList().get(c).getChildAreaList().get(d).getName());
                }
                countyNames.add(countyNameList);

            }
            allCityNames.add(cityNames);
            allCountyNames.add(countyNames);

        }

        // addAll appends rather than replaces, so the fields hold one copy per call of this
        // method.
        provinceNames.addAll(allProvinceNames);
        cityNames.addAll(allCityNames);
        countyNames.addAll(allCountyNames);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, for example a cancelled picker, stops here before any request
        // code is checked.
        if (data == null) {
            return;
        }
        if (requestCode == requestCodeGroups && resultCode == Activity.RESULT_OK) {
            groups.clear();
            // The chooser's returned list replaces the current selection completely, and then the
            // IDs and the label are rebuilt.
            groups.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            refreshGroupsText();
        } else {
            // Every other request code is treated as a picture-selector result, and only the first
            // selected item is used.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty())
                return;

            // Anything not reported as an image is dropped, so no upload starts.
            if (selectList.get(0).getMimeType() != PictureMimeType.ofImage())
                return;

            LocalMedia media = selectList.get(0);

            // The compressed file is uploaded under a loading dialog. handleUploadMediaIcon or the
            // upload branch of handleError dismisses it, depending on the outcome.
            if (requestCodeMediaHead == requestCode) {
                LoadingDialog.showLoading(hostActivity, getString(R.string.mc_pic_uploading));
                UploadMissiveParams missiveParams = new UploadMissiveParams();
                missiveParams.setFile(new File(media.getCompressPath()));
                presenter.requestUploadMediaIcon(missiveParams);
            }

        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mc_detail;
    }

    @Override
    public void handleError(boolean isError, String code, int xhmResultCode, String errorMsg) {
        // The code argument is the class name of the logic that failed, so each branch matches one
        // request type.
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), code)){
            LoadingDialog.dismissLoading();
            ToastUtils2.showText(errorMsg);
            // After an upload fails the avatar URL is cleared, which resets the image and disables
            // submit until a new upload succeeds.
            mediaHeadUrl = "";
            refreshMediaHead();
        }else if (TextUtils.equals(MediaCheckRegisterLogic.class.getName(),code)){
            ToastUtils2.showText(errorMsg);
        }else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(),code)){
            ToastUtils2.showText(errorMsg);
            // Calling onFinish ends the countdown right away, so the user can request a code again
            // after a failed send.
            if (countdownTimer!=null)
                countdownTimer.onFinish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this fragment claims no back press.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer!=null){
            // Stops the countdown so it no longer ticks on the code button after the fragment is
            // destroyed.
            countdownTimer.cancel();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, View v) {

        // Only the two name fields warn about the length limit, and the warning fires only at
        // exactly maxNameLength characters, not above it.
        if (mediaNameInput == v) {
            if (s.length() == maxNameLength) {
                ToastUtils2.showText(getString(R.string.mc_media_name_limit_prompt, maxNameLength));
            }
            refreshSubmitButton();
        } else if (summaryInput == v) {
            // The summary does not affect submit, so it only updates the counter.
            summaryCountText.setText(s.length() + "/" + maxSummaryLength);
        } else if (companyNameInput == v) {
            if (s.length() == maxNameLength) {
                ToastUtils2.showText(getString(R.string.mc_company_name_limit_prompt, maxNameLength));
            }
            refreshSubmitButton();
        } else if (idCardInput == v) {
            refreshSubmitButton();
        }else if (realNameInput == v || phoneInput == v || phoneCodeInput == v) {
            refreshSubmitButton();
        }
    }

    /**
     * Enables submit and colors it with the theme's login button color when every required value
     * is present; otherwise it disables it and uses the unselected color. The background must be a
     * GradientDrawable for the casts to work.
     */
    private void refreshSubmitButton() {
        if (mediaDetail!=null){
            // In edit mode, real name, company name and ID card each count as filled if typed or
            // already stored in the detail. The code must be 4 to 6 characters long, so "12345"
            // passes and "123" does not.
            if (TextUtils.isEmpty(mediaHeadUrl) || (TextUtils.isEmpty(realNameInput.getText()) && TextUtils.isEmpty(mediaDetail.getRealName()))
                    || (TextUtils.isEmpty(companyNameInput.getText()) && TextUtils.isEmpty(mediaDetail.getOrgName()))
                    || (TextUtils.isEmpty(idCardInput.getText()) && TextUtils.isEmpty(mediaDetail.getIdNumber())) ||
                    StringUtils2.getInputText(phoneCodeInput).length()>6 ||StringUtils2.getInputText(phoneCodeInput).length() <4 ||
                    TextUtils.isEmpty(mediaNameInput.getText())
            ) {
                submitButton.setEnabled(false);
                GradientDrawable submitBackground = (GradientDrawable) submitButton.getBackground();
                submitBackground.setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                submitButton.setEnabled(true);
                GradientDrawable submitBackground = (GradientDrawable) submitButton.getBackground();
                submitBackground.setColor(ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
            }
        }else {
            // For a new application the avatar, media name, company name, ID card, missive ID and
            // a valid mobile phone are required, plus a 4 to 6 character code. The real name input
            // is not part of this check.
            if (TextUtils.isEmpty(mediaHeadUrl) || TextUtils.isEmpty(StringUtils2.getInputText(mediaNameInput)) ||
                    TextUtils.isEmpty(StringUtils2.getInputText(companyNameInput)) || TextUtils.isEmpty(StringUtils2.getInputText(phoneCodeInput)) || StringUtils2.getInputText(phoneCodeInput).length()>6
                    || StringUtils2.getInputText(phoneCodeInput).length() <4 || TextUtils.isEmpty(missiveId) || TextUtils.isEmpty(StringUtils2.getInputText(idCardInput)) || (!StringUtils2.isMobilePhone(StringUtils2.getInputText(phoneInput)))
            ) {
                submitButton.setEnabled(false);
                GradientDrawable submitBackground = (GradientDrawable) submitButton.getBackground();
                submitBackground.setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                submitButton.setEnabled(true);
                GradientDrawable submitBackground = (GradientDrawable) submitButton.getBackground();
                submitBackground.setColor(ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
            }
        }

    }


    @Override
    public void handleSendAuthCode(CommonResponse baseResponse) {

        // 60000 ms with 1000 ms ticks gives a 60-step, one-second countdown on the obtain-code
        // button.
        if (countdownTimer == null) {
            countdownTimer = new SendCodeTimer(hostActivity, obtainCodeButton, 60000L, 1000L, getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        countdownTimer.start();
        ToastUtils2.showText(baseResponse._response);
    }

    @Override
    public void handleUploadMediaIcon(String url) {
        this.mediaHeadUrl = url;
        refreshMediaHead();
        LoadingDialog.dismissLoading();

    }

    @Override
    public void handleGetArea(AreaListBean areaListBean) {
        this.areaList = areaListBean;
        if (TextUtils.isEmpty(SpUtils.getString(hostActivity, "sp_area_list"))) {
            SpUtils.putString(hostActivity, "sp_area_list", new Gson().toJson(areaListBean));
        }
        // Builds the picker lists whether or not the cache was written, so the picker works on the
        // first fetch.
        buildAreaData();
    }

    private void refreshMediaHead() {
        // The submit state is refreshed first because the avatar URL is one of its conditions; the
        // image then loads with the circle placeholder for both the loading and the error state.
        refreshSubmitButton();
        ImageLoader.loadImage(3, hostActivity, mediaHeadImage, mediaHeadUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);

    }



    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        // The cast requires the concrete CollectMediaInfoPresenter; any other Presenter
        // implementation would throw ClassCastException.
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }


    /**
     * Expects non-null arguments, which initViews checks before calling this. Without a detail it
     * only pre-fills the avatar and phone from the logged-in user. With a detail it loads the
     * logo, services, groups, region and contacts, and turns known identity fields into read-only
     * text.
     */
    public final void fillMediaDetail() {
        authenticateStatus = getArguments().getInt("authenticate_status");
        mediaDetail = getArguments().getParcelable("authenticate_response");
        if (mediaDetail == null){
            mediaHeadUrl = userInfo.getHeadimg();
            refreshMediaHead();
            phoneInput.setText(userInfo.getPhone());
            return;
        }

        mediaHeadUrl = mediaDetail.getLogo();
        refreshMediaHead();


        // getServiceList must not be null here; each code is added with a trailing comma to
        // serviceAuthority, which starts out empty.
        if (!mediaDetail.getServiceList().isEmpty()){
            for (int i = 0;i<mediaDetail.getServiceList().size();i++){
                MediaServiceBean mediaServiceBean = mediaDetail.getServiceList().get(i);
                serviceAuthority += mediaServiceBean.getCode()+",";
            }
        }


        groups.addAll(mediaDetail.getGroups());
        refreshGroupsText();

        // The region is copied only when a province exists, so a detail without a province leaves
        // the picker text empty.
        if (!TextUtils.isEmpty(mediaDetail.getProvince())) {
            province = mediaDetail.getProvince();
            city = mediaDetail.getCity();
            county = mediaDetail.getCounty();
            refreshAreaText();
        }

        if (!TextUtils.isEmpty(mediaDetail.getDescription()))
            summaryInput.setText(StringUtils2.decodeText(mediaDetail.getDescription()));
        if (!TextUtils.isEmpty(mediaDetail.getTelephone()))
            landlineInput.setText(mediaDetail.getTelephone());
        if (!TextUtils.isEmpty(mediaDetail.getEmail()))
            emailInput.setText(mediaDetail.getEmail());

        // Shown identity values replace their inputs, and refreshSubmitButton and submitApply then
        // prefer the stored values over the hidden, empty inputs.
        if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
            realNameText.setText(mediaDetail.getRealName());
            realNameText.setVisibility(View.VISIBLE);
            realNameInput.setVisibility(View.GONE);
        }

        phoneText.setText(mediaDetail.getPhone());
        phoneText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mediaDetail.getIdNumber())) {
            idCardText.setText(mediaDetail.getIdNumber());
            idCardText.setVisibility(View.VISIBLE);
            idCardInput.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mediaDetail.getOrgName())) {
            companyNameText.setText(mediaDetail.getOrgName());
            companyNameText.setVisibility(View.VISIBLE);
            companyNameInput.setVisibility(View.GONE);
        }

        mediaNameInput.setText(mediaDetail.getName());
        // The phone input is always hidden in edit mode; the stored phone is used both for code
        // requests and for submission.
        phoneInput.setVisibility(View.GONE);
    }


    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {
        // Statuses "2" and "3" allow submission, "0" and "1" show a toast, and any other value
        // does nothing.
        if (TextUtils.equals(response.getPhoneStatus(),"3") || TextUtils.equals(response.getPhoneStatus(),"2")){
            submitApply();
        }else if(TextUtils.equals(response.getPhoneStatus(),"0")){
            ToastUtils2.showText(getString(R.string.mc_phone_applying));
        }else if (TextUtils.equals(response.getPhoneStatus(),"1")){
            ToastUtils2.showText(getString(R.string.mc_phone_has_registe));
        }
    }

    /**
     * Validates the optional landline and email only when they are non-empty, and returns early
     * with a toast on the first invalid one. Then it checks the ID card and builds the params.
     * Nothing is sent from here; the params travel in a bundle to the permission list screen.
     */
    private void submitApply() {

        ApplyMediaParams applyMediaParams = new ApplyMediaParams();
        applyMediaParams.setMediaIconUrl(mediaHeadUrl);
        applyMediaParams.setMediaName(StringUtils2.getInputText(mediaNameInput));
        // The proposer is always the logged-in user, using the username when no real name is set.
        applyMediaParams.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        applyMediaParams.setProposerPhone(userInfo.getPhone());
        applyMediaParams.setProposerId(userInfo.getId());

        if (!TextUtils.isEmpty(StringUtils2.getInputText(landlineInput)) && !StringUtils2.isTelephone("1",StringUtils2.getInputText(landlineInput))){
            ToastUtils2.showText(getString(R.string.mc_input_right_call));
            return;
        }

        if (!TextUtils.isEmpty(StringUtils2.getInputText(emailInput)) && !StringUtils2.isEmail(StringUtils2.getInputText(emailInput))){
            ToastUtils2.showText(getString(R.string.check_email_prompt));
            return;
        }

        applyMediaParams.setOrganizationPhone(StringUtils2.getInputText(landlineInput));
        applyMediaParams.setOrganizationEmail(StringUtils2.getInputText(emailInput));

        applyMediaParams.setInputCode(StringUtils2.getInputText(phoneCodeInput));
        applyMediaParams.setGroupId(groupIds);
        applyMediaParams.setProvince(province);
        applyMediaParams.setCity(city);
        applyMediaParams.setCountry(county);
        applyMediaParams.setIntroduction(StringUtils2.getInputText(summaryInput));
        if (mediaDetail == null) {
            // New applications always validate the typed ID card; the 18 is passed as a format
            // argument to the prompt string.
            if (!StringUtils2.isIdCard(idCardInput.getText())) {
                ToastUtils2.showText(getString(R.string.input_right_id_card, 18));
                return;
            }

            applyMediaParams.setOrganizationName(StringUtils2.getInputText(companyNameInput));
            applyMediaParams.setRealName(StringUtils2.getInputText(realNameInput));
            applyMediaParams.setIdcard(StringUtils2.getInputText(idCardInput));
            applyMediaParams.setMediaPhone(StringUtils2.getInputText(phoneInput));
            applyMediaParams.setMissiveId(missiveId);


        }else {
            // Stored detail values take priority; the typed value is used only where the detail
            // has none.
            applyMediaParams.setOrganizationName(TextUtils.isEmpty(mediaDetail.getOrgName()) ? StringUtils2.getInputText(companyNameInput) : mediaDetail.getOrgName());
            applyMediaParams.setRealName(TextUtils.isEmpty(mediaDetail.getRealName())?StringUtils2.getInputText(realNameInput):mediaDetail.getRealName());

            // The ID card is validated only when the detail has no ID number, because otherwise
            // the input is hidden and the stored number is sent.
            if (TextUtils.isEmpty(mediaDetail.getIdNumber())){
                if (!StringUtils2.isIdCard(idCardInput.getText())) {
                    ToastUtils2.showText(getString(R.string.input_right_id_card, 18));
                    return;
                }
                applyMediaParams.setIdcard(StringUtils2.getInputText(idCardInput));
            }else {
                applyMediaParams.setIdcard(mediaDetail.getIdNumber());

            }

            applyMediaParams.setMediaPhone(mediaDetail.getPhone());
            applyMediaParams.setMediaId(mediaDetail.getId());
            applyMediaParams.setServiceAuthority(serviceAuthority);
            applyMediaParams.setMissiveId(missiveId);

        }

        // The operator phone copies whichever media phone was set above: the typed phone for new
        // applications, or the stored detail phone in edit mode.
        applyMediaParams.setOperatorPhone(applyMediaParams.getMediaPhone());
        applyMediaParams.setMediaType(3);

        Bundle b = new Bundle();
        b.putParcelable("ApplyMediaParams", applyMediaParams);
        RouteNavigator.openRouteWithBundle("/mc/activity/AuthPermissionListActivity",b);

    }
}
