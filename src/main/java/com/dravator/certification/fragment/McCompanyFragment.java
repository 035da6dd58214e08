/*
 * Runs a form for applying to certify a media account as an organisation. The form works in one of
 * two modes: a fresh application, or an existing media detail passed in the fragment arguments
 * that pre-fills the form and locks some fields. initViews binds the views, attaches click and
 * text listeners, restores state from the arguments, and loads the region tree either from shared
 * preferences or through the presenter. Every text change or picked image calls
 * updateSubmitButton, which enables the submit view only when the required fields for the current
 * mode are filled. The presenter callbacks write results back into shared fields such as areaList,
 * mediaIconUrl and mCodeTimer. A submit either passes through a phone-registration check or goes
 * straight to submitApply, which validates the input and routes the built params to another
 * screen.
 */
package com.dravator.certification.fragment;

import app.util.SendCodeTimer;
import app.util.ColorParser;
import app.util.SpUtils;
import app.util.ToastUtils2;
import app.util.StringUtils2;
import app.util.ImageLoader;

import app.login.UserManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import widget.FieldTextWatcher;

import app.util2.RouteNavigator;

@Route(path = "/mc/activity/McCompanyFragment")
public class McCompanyFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements
        CollectMediaInfoWrapper.View, FieldTextWatcher.OnTextChangedListener {

    public EditText etCreditCode;
    public EditText etLandlineNum;
    public EditText etMediaSummary;
    public EditText etOfficeEmail;
    public EditText etIdCard;
    public EditText etRealName;
    public EditText etPhoneNum;
    public TextView tvSummaryCount;
    public EditText etMediaName;
    public EditText etPhoneCode;
    public TextView tvSubmit;
    public EditText etCompanyName;
    public TextView tvIdCard;
    public TextView tvCreditCode;
    public ImageView ivCompanyDelete;
    public ImageView ivMediaHead;
    public ImageView ivCompanyPhoto;
    public TextView tvCompanyName;
    public TextView tvRealName;
    public TextView tvObtainPhoneCode;
    public TextView tvPhoneNum;
    public TextView tvLocationChoose;
    public TextView tvClassifyChoose;
    public LinearLayout llCompany;


    /**
     * Existing media record read from the arguments. When it is null the form is a fresh
     * application, and this choice switches which fields updateSubmitButton requires and where
     * submitApply reads its values.
     */
    public MediaDetailBean mediaDetail;
    public UserInfoBean mUserInfoBean;
    /**
     * Read from the arguments under "authenticate_status". Only the value 1 lets a submit skip the
     * phone-registration check.
     */
    public int authStatus;
    //地区
    public AreaListBean areaList;
    /**
     * Created on the first successful code send and then reused for later sends; onDestroy cancels
     * it.
     */
    public SendCodeTimer mCodeTimer;

    public View viewClassifyChoose;
    public View viewLocationChoose;
    public View viewCompanyPhoto;
    public View viewSubmit;
    public View viewCompanyDelete;
    public View viewMediaHead;
    public View viewCompanyPhotoIv;
    public View viewObtainPhoneCode;

    /**
     * URL of the media head image. updateSubmitButton requires it in both modes, and a failed
     * upload in handleError clears it back to an empty string.
     */
    public String mediaIconUrl;
    /**
     * Path or URL of the company photo. submitApply sends it as a one-element file list, and the
     * delete click sets it to an empty string.
     */
    public String picPath;
    /**
     * onTextChanged shows a prompt only when a name's length equals this value exactly, for
     * example when the 50th character is typed.
     */
    public final int nameLimit = 50;
    public final int summaryLimit = 500;
    /**
     * The three request codes let onActivityResult tell the results of the head picker, the photo
     * picker and the group screen apart.
     */
    public final int iconRequestCode = 10001;
    public final int photoRequestCode = 10002;
    public final int groupRequestCode = 10004;
    /**
     * Comma-joined group ids built by refreshGroupText and sent as the group id on submit.
     */
    public String groupIds;
    /**
     * These are three parallel lists for the area picker: mCitys.get(i) and mAreas.get(i) belong
     * to the province at mProvinces.get(i), and mAreas.get(i).get(j) belongs to the city at
     * mCitys.get(i).get(j).
     */
    public ArrayList<String> mProvinces = new ArrayList<>();
    public ArrayList<ArrayList<String>> mCitys = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> mAreas = new ArrayList<>();
    public ArrayList<MediaInfoGroupsBean> mGroupList = new ArrayList<>();
    public String province;
    public String city;
    public String county;
    /**
     * Existing service codes, each followed by a comma; for example, codes "a" and "b" give
     * "a,b,".
     */
    public String serviceAuthority = "";

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Empty hook passed as the custom-layout callback in showAreaPicker.
     */
    public static void onPickerViewInit(View v) {

    }

    /**
     * Single click handler for every view that bindViews registers; it dispatches by view id.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_classify_choose) {
            ARouter.getInstance()
                    .build("/mc/activity/AuthGroupActivity")
                    .withParcelableArrayList("auth_group_result", mGroupList)
                    .navigation(hostActivity, groupRequestCode);
        } else if (id == R.id.tv_location_choose) {
            // The picker needs the region lists, so a click made before the areas have loaded is
            // ignored.
            if (areaList == null) {
                return;
            }
            showAreaPicker();
        } else if (id == R.id.tv_company_photo) {
            presenter.openPictureSelector(hostActivity, photoRequestCode);
        } else if (id == R.id.tv_btn) { //提交
            // Unless authStatus is 1, the typed phone is checked first, and handleCheckRegister
            // calls submitApply only for the statuses "2" or "3".
            if (authStatus != 1) {
                MediaCheckRegisterParams params = new MediaCheckRegisterParams();
                params.setPhone(StringUtils2.getText(etPhoneNum));
                presenter.checkHasRegister(params);
            } else {
                //直接调用接口
                submitApply();
            }
        } else if (id == R.id.iv_company_delete) { //删除照片
            // Clearing picPath disables submit, and the button is refreshed right away.
            picPath = "";
            ivCompanyDelete.setVisibility(View.GONE);
            ivCompanyPhoto.setVisibility(View.GONE);
            updateSubmitButton();
        } else if (R.id.tv_obtain_phone_code == id) { //获取手机验证码
            // In fresh mode the typed phone must pass isPhoneNumber before a code is requested.
            // With an existing detail, the detail's phone is used without any check.
            if (mediaDetail == null) {
                if (StringUtils2.isPhoneNumber(StringUtils2.getText(etPhoneNum))) {
                    sendAuthCode(StringUtils2.getText(etPhoneNum));
                } else {
                    ToastUtils2.showRes(R.string.string_input_right_phone);
                }
            } else {
                sendAuthCode(mediaDetail.getPhone());
            }
        } else if (id == R.id.iv_media_head) { //头像
            presenter.openPictureSelector(hostActivity, iconRequestCode);
        } else if (R.id.iv_company_photo == id) { //打开全屏照片
            // Opens the full-screen viewer with picPath as its single picture, at index 0.
            ARouter.getInstance().build("/news/photoDetail")
                    .withString("picString", picPath)
                    .withInt("photo_index", 0)
                    .navigation();
        }
    }

    /**
     * Looks up each clickable id twice, once into a typed field and once into a View field, and
     * gives the View fields listeners that route to onClick. It has to run before any other method
     * touches the view fields.
     */
    private void bindViews(View rootView) {
        etCreditCode = rootView.findViewById(R.id.et_credit_code);
        etIdCard = rootView.findViewById(R.id.et_id_card);
        etRealName = rootView.findViewById(R.id.et_real_name);
        etMediaName = rootView.findViewById(R.id.et_media_name);
        etPhoneNum = rootView.findViewById(R.id.et_phone_num);
        etPhoneCode = rootView.findViewById(R.id.et_phone_code);
        etCompanyName = rootView.findViewById(R.id.et_company_name);
        etLandlineNum = rootView.findViewById(R.id.et_landline_num);
        etOfficeEmail = rootView.findViewById(R.id.et_office_email);
        etMediaSummary = rootView.findViewById(R.id.et_media_summary);
        tvClassifyChoose = rootView.findViewById(R.id.tv_classify_choose);
        tvLocationChoose = rootView.findViewById(R.id.tv_location_choose);
        tvSummaryCount = rootView.findViewById(R.id.tv_media_summary);
        tvPhoneNum = rootView.findViewById(R.id.tv_phone_num);
        tvSubmit = rootView.findViewById(R.id.tv_btn);
        ivCompanyPhoto = rootView.findViewById(R.id.iv_company_photo);
        ivCompanyDelete = rootView.findViewById(R.id.iv_company_delete);
        ivMediaHead = rootView.findViewById(R.id.iv_media_head);
        llCompany = rootView.findViewById(R.id.ll_company);
        tvObtainPhoneCode = rootView.findViewById(R.id.tv_obtain_phone_code);
        tvRealName = rootView.findViewById(R.id.tv_real_name);
        tvIdCard = rootView.findViewById(R.id.tv_id_card);
        tvCompanyName = rootView.findViewById(R.id.tv_company_name);
        tvCreditCode = rootView.findViewById(R.id.tv_credit_code);


        viewClassifyChoose = rootView.findViewById(R.id.tv_classify_choose);
        viewLocationChoose = rootView.findViewById(R.id.tv_location_choose);
        viewCompanyPhoto = rootView.findViewById(R.id.tv_company_photo);
        viewSubmit = rootView.findViewById(R.id.tv_btn);
        viewCompanyDelete = rootView.findViewById(R.id.iv_company_delete);
        viewMediaHead = rootView.findViewById(R.id.iv_media_head);
        viewCompanyPhotoIv = rootView.findViewById(R.id.iv_company_photo);
        viewObtainPhoneCode = rootView.findViewById(R.id.tv_obtain_phone_code);

        viewClassifyChoose.setOnClickListener(v -> onClick(v));
        viewLocationChoose.setOnClickListener(v -> onClick(v));
        viewCompanyPhoto.setOnClickListener(v -> onClick(v));
        viewSubmit.setOnClickListener(v -> onClick(v));
        viewCompanyDelete.setOnClickListener(v -> onClick(v));
        viewMediaHead.setOnClickListener(v -> onClick(v));
        viewCompanyPhotoIv.setOnClickListener(v -> onClick(v));
        viewObtainPhoneCode.setOnClickListener(v -> onClick(v));
    }

    @Override
    public void initViews() {
        bindViews(rootView);
        ARouter.getInstance().inject(this);
        // The user info has to be loaded before restoreFromArguments, because that method reads
        // the user's head image and phone; submitApply later reads the proposer details from it as
        // well.
        mUserInfoBean = UserManager.getInstance().getUserInfo();
        // The watchers are attached before restoreFromArguments sets any text, so the text it
        // fills in also reaches the watchers.
        bindTextWatchers();
        restoreFromArguments();

        // A cached region JSON is used when present. If it parses to no areas, the cache is
        // cleared and the areas are fetched again.
        String arealist = SpUtils.getString(hostActivity, "sp_area_list");
        if (!TextUtils.isEmpty(arealist)) {
            areaList = new Gson().fromJson(arealist, AreaListBean.class);
            if (areaList == null || areaList.getAreas() == null || areaList.getAreas().isEmpty()) { //无效
                SpUtils.putString(hostActivity, "sp_area_list", null);
                presenter.getArea();
            } else {
                // A valid cache builds the picker lists right away, with no presenter call.
                buildAreaLists();
            }
        } else { //直接调接口
            presenter.getArea();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mc_detail;
    }

    /**
     * No request is sent from here. The method builds ApplyMediaParams, returns early after a
     * toast if the ID card, landline or email is invalid, and otherwise routes the params onward.
     * In detail mode, each of organisation name, real name and credit code comes from the detail
     * when that value is non-empty, and from the edit text otherwise.
     */
    public final void submitApply() {
        ApplyMediaParams params = new ApplyMediaParams();
        if (mediaDetail != null) {
            params.setMediaId(mediaDetail.getId());
            params.setServiceAuthority(serviceAuthority);
            params.setMediaPhone(mediaDetail.getPhone());
            // The ID card is validated only when the detail has no ID number of its own.
            if (TextUtils.isEmpty(mediaDetail.getIdNumber())) {
                if (StringUtils2.isIdCard(etIdCard.getText())) {
                    params.setIdcard(StringUtils2.getText(etIdCard));
                } else {
                    // The value 18 is passed as the format argument of the prompt string.
                    ToastUtils2.show(getString(R.string.input_right_id_card, 18));
                    return;
                }
            } else {
                params.setIdcard(mediaDetail.getIdNumber());
            }

            params.setOrganizationName(TextUtils.isEmpty(mediaDetail.getOrgName()) ? StringUtils2.getText(etCompanyName) : mediaDetail.getOrgName());
            params.setRealName(TextUtils.isEmpty(mediaDetail.getRealName()) ? StringUtils2.getText(etRealName) : mediaDetail.getRealName());
            params.setMediaCode(TextUtils.isEmpty(mediaDetail.getCode()) ? StringUtils2.getText(etCreditCode) : mediaDetail.getCode());
            List<String> list = new ArrayList<>();
            list.add(picPath);
            params.setFiles(list);
        } else {
            // In fresh mode every field comes from the edit texts, and only the ID card is
            // validated here; the phone was already checked by updateSubmitButton before submit
            // could be enabled.
            if (StringUtils2.isIdCard(etIdCard.getText())) {
                List<String> list = new ArrayList<>();
                list.add(picPath);
                params.setFiles(list);
                params.setOrganizationName(StringUtils2.getText(etCompanyName));
                params.setMediaCode(StringUtils2.getText(etCreditCode));
                params.setRealName(StringUtils2.getText(etRealName));
                params.setIdcard(StringUtils2.getText(etIdCard));
                params.setMediaPhone(StringUtils2.getText(etPhoneNum));
            } else {
                ToastUtils2.show(getString(R.string.input_right_id_card, 18));
                return;
            }
        }
        // The operator phone copies the media phone and the organisation code copies the media
        // code, so both follow whichever source was chosen above.
        params.setOperatorPhone(params.getMediaPhone());
        params.setOrganizationCode(params.getMediaCode());
        params.setMediaIconUrl(mediaIconUrl);
        params.setMediaName(StringUtils2.getText(etMediaName));
        params.setInputCode(StringUtils2.getText(etPhoneCode));
        // The proposer name falls back to the username when the real name is empty.
        params.setProposerName(TextUtils.isEmpty(mUserInfoBean.getRealname()) ? mUserInfoBean.getUsername() : mUserInfoBean.getRealname());
        params.setProposerPhone(mUserInfoBean.getPhone());
        params.setProposerId(mUserInfoBean.getId());
        // Landline and email are optional: an empty value passes, and a non-empty one must
        // validate. The landline is checked first, so if both are invalid only the landline toast
        // is shown.
        if (TextUtils.isEmpty(StringUtils2.getText(etLandlineNum)) || StringUtils2.isTelephone("1", StringUtils2.getText(etLandlineNum))) {
            if (TextUtils.isEmpty(StringUtils2.getText(etOfficeEmail)) || StringUtils2.isEmail(StringUtils2.getText(etOfficeEmail))) {
                params.setOrganizationPhone(StringUtils2.getText(etLandlineNum));
                params.setOrganizationEmail(StringUtils2.getText(etOfficeEmail));
            } else {
                ToastUtils2.show(getString(R.string.check_email_prompt));
                return;
            }
        } else {
            ToastUtils2.show(getString(R.string.mc_input_right_call));
            return;
        }
        params.setIntroduction(StringUtils2.getText(etMediaSummary));
        params.setGroupId(groupIds);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(county);
        // The media type is fixed at 1 for this form.
        params.setMediaType(1);
        // The params travel under the key "ApplyMediaParams" to the permission list screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ApplyMediaParams", params);
        RouteNavigator.openRouteWithBundle("/mc/activity/AuthPermissionListActivity", bundle);
    }

    /**
     * Enables or disables submit and recolours its background, which must be a GradientDrawable.
     * In detail mode, each of real name, company name, ID card and credit code is satisfied by
     * either the typed text or the detail's value, and the code must be 4 to 6 characters long:
     * "12345" passes and "123" fails. In fresh mode the code only has to be non-empty, the phone
     * must pass isPhoneNumber, and the real name is not checked.
     */
    public final void updateSubmitButton() {
        if (mediaDetail != null) {
            if (TextUtils.isEmpty(mediaIconUrl) ||
                    (TextUtils.isEmpty(etRealName.getText())
                            && TextUtils.isEmpty(mediaDetail.getRealName())) ||
                    (TextUtils.isEmpty(etCompanyName.getText())
                            && TextUtils.isEmpty(mediaDetail.getOrgName())) ||
                    (TextUtils.isEmpty(etIdCard.getText())
                            && TextUtils.isEmpty(mediaDetail.getIdNumber())) ||
                    (TextUtils.isEmpty(etCreditCode.getText())
                            && TextUtils.isEmpty(mediaDetail.getCode())) ||
                    StringUtils2.getText(etPhoneCode).length() > 6 ||
                    StringUtils2.getText(etPhoneCode).length() < 4 ||
                    TextUtils.isEmpty(picPath) ||
                    TextUtils.isEmpty(etMediaName.getText())) {
                tvSubmit.setEnabled(false);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                // The enabled colour is the theme's login-button colour, parsed from its string
                // form.
                tvSubmit.setEnabled(true);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(ColorParser.parse(AppThemeInstance.getInstance()
                        .getAppTheme()
                        .getStyle()
                        .getPersonal()
                        .getLoginBtn()));
            }
        } else {
            if (TextUtils.isEmpty(mediaIconUrl) ||
                    TextUtils.isEmpty(etMediaName.getText()) ||
                    TextUtils.isEmpty(etCompanyName.getText()) ||
                    TextUtils.isEmpty(etCreditCode.getText()) ||
                    TextUtils.isEmpty(etPhoneCode.getText()) ||
                    TextUtils.isEmpty(picPath) ||
                    TextUtils.isEmpty(etIdCard.getText()) ||
                    !StringUtils2.isPhoneNumber(etPhoneNum.getText())) {
                tvSubmit.setEnabled(false);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(getResources().getColor(R.color.login_btn_unselect));
            } else {
                tvSubmit.setEnabled(true);
                ((GradientDrawable) tvSubmit.getBackground()).setColor(ColorParser.parse(AppThemeInstance.getInstance()
                        .getAppTheme()
                        .getStyle()
                        .getPersonal()
                        .getLoginBtn()));
            }
        }
    }

    /**
     * 从bundle里恢复相关状态
     */
    public final void restoreFromArguments() {
        if (getArguments() == null) {
            return;
        }
        // With no arguments the method returns above, leaving every field at its default and the
        // form in fresh mode.
        authStatus = getArguments().getInt("authenticate_status");
        mediaDetail = getArguments().getParcelable("authenticate_response");
        if (mediaDetail == null) {
            // In fresh mode the head image and phone are pre-filled from the current user, and
            // nothing else is restored.
            mediaIconUrl = mUserInfoBean.getHeadimg();
            refreshHeadImage();
            etPhoneNum.setText(mUserInfoBean.getPhone());
            return;
        }
        mediaIconUrl = mediaDetail.getLogo();
        refreshHeadImage();
        if (!mediaDetail.getServiceList().isEmpty()) {
            for (int i = 0; i < mediaDetail.getServiceList().size(); i++) {
                MediaServiceBean item = mediaDetail.getServiceList().get(i);
                // The service codes are appended with a trailing comma each, and submitApply sends
                // the string as it is.
                serviceAuthority = serviceAuthority + item.getCode() + ",";
            }
        }
        // The groups are added to the list, and refreshGroupText then derives groupIds and the
        // label from them.
        mGroupList.addAll(mediaDetail.getGroups());
        refreshGroupText();
        // A non-empty province gates all three area values, so city and county are taken only
        // together with it.
        if (!TextUtils.isEmpty(mediaDetail.getProvince())) {
            province = mediaDetail.getProvince();
            city = mediaDetail.getCity();
            county = mediaDetail.getCounty();
            refreshAreaText();
        }
        if (!TextUtils.isEmpty(mediaDetail.getDescription())) {
            etMediaSummary.setText(StringUtils2.decodeText(mediaDetail.getDescription()));
        }
        if (!TextUtils.isEmpty(mediaDetail.getTelephone())) {
            etLandlineNum.setText(mediaDetail.getTelephone());
        }
        if (!TextUtils.isEmpty(mediaDetail.getEmail())) {
            etOfficeEmail.setText(mediaDetail.getEmail());
        }
        // picPath starts as the detail's remote identity file.
        picPath = mediaDetail.getIdentityFile1();
        if (!TextUtils.isEmpty(picPath)) {
            ImageLoader.load(0, hostActivity, ivCompanyPhoto, picPath);
            ivCompanyPhoto.setVisibility(View.VISIBLE);
            ivCompanyDelete.setVisibility(View.VISIBLE);
            // Glide downloads the file in the background, and on success picPath is swapped for
            // the local cache file path; until then it holds the remote value. Returning false
            // from both listeners leaves Glide's normal handling in place.
            Glide.with(this.hostContext)
                    .downloadOnly()
                    .load(picPath)
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            picPath = resource.getPath();
                            return false;
                        }
                    })
                    .preload();
        }

        // Each non-empty fixed value is shown in a read-only text view, and its edit text is
        // hidden; submitApply then takes that value from the detail.
        if (!TextUtils.isEmpty(mediaDetail.getPhone())) {
            tvPhoneNum.setText(mediaDetail.getPhone());
            tvPhoneNum.setVisibility(View.VISIBLE);
            etPhoneNum.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getIdNumber())) {
            tvIdCard.setText(mediaDetail.getIdNumber());
            tvIdCard.setVisibility(View.VISIBLE);
            etIdCard.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getOrgName())) {
            tvCompanyName.setText(mediaDetail.getOrgName());
            tvCompanyName.setVisibility(View.VISIBLE);
            etCompanyName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
            tvRealName.setText(mediaDetail.getRealName());
            tvRealName.setVisibility(View.VISIBLE);
            etRealName.setVisibility(View.GONE);
        }
        etMediaName.setText(mediaDetail.getName());
        // The phone edit text is hidden in detail mode whether or not the detail has a phone.
        etPhoneNum.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mediaDetail.getCode())) {
            tvCreditCode.setText(mediaDetail.getCode());
            tvCreditCode.setVisibility(View.VISIBLE);
            etCreditCode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the company section and attaches a watcher to each field that affects the submit
     * button or the summary counter. Each watcher passes its own view so that onTextChanged can
     * tell the fields apart; landline and email are not watched.
     */
    public final void bindTextWatchers() {
        llCompany.setVisibility(View.VISIBLE);
        etMediaName.addTextChangedListener(new FieldTextWatcher(etMediaName, this));
        etCompanyName.addTextChangedListener(new FieldTextWatcher(etCompanyName, this));
        etCreditCode.addTextChangedListener(new FieldTextWatcher(etCreditCode, this));
        etMediaSummary.addTextChangedListener(new FieldTextWatcher(etMediaSummary, this));
        etRealName.addTextChangedListener(new FieldTextWatcher(etRealName, this));
        etPhoneCode.addTextChangedListener(new FieldTextWatcher(etPhoneCode, this));
        etIdCard.addTextChangedListener(new FieldTextWatcher(etIdCard, this));
        etPhoneNum.addTextChangedListener(new FieldTextWatcher(etPhoneNum, this));
    }

    /**
     * Statuses "2" and "3" go on to submitApply, while "0" and "1" show a toast; any other status
     * does nothing.
     */
    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {
        if (TextUtils.equals(response.getPhoneStatus(), "3") || TextUtils.equals(response.getPhoneStatus(), "2")) {
            submitApply();
        } else if (TextUtils.equals(response.getPhoneStatus(), "0")) {
            ToastUtils2.show(getString(R.string.mc_phone_applying));
        } else if (TextUtils.equals(response.getPhoneStatus(), "1")) {
            ToastUtils2.show(getString(R.string.mc_phone_has_registe));
        }
    }

    /**
     * Finds the failed call by comparing the logic class name. A failed icon upload dismisses the
     * loading dialog shown in onActivityResult and clears mediaIconUrl, which disables submit
     * through refreshHeadImage.
     */
    @Override
    public void handleError(boolean retry, String className, int status, String msg) {
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), className)) {
            LoadingDialog.dismiss();
            ToastUtils2.show(msg);
            mediaIconUrl = "";
            refreshHeadImage();
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), className) || TextUtils.equals(MediaCheckRegisterLogic.class.getName(), className)) {
            ToastUtils2.show(msg);
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), className)) {
            ToastUtils2.show(msg);
            if (mCodeTimer != null) {
                mCodeTimer.onFinish();
            }
        }
    }

    /**
     * Stores the areas and writes the cache only when none exists yet, then builds the picker
     * lists.
     */
    @Override
    public void handleGetArea(AreaListBean list) {
        areaList = list;
        if (TextUtils.isEmpty(SpUtils.getString(hostActivity, "sp_area_list"))) {
            SpUtils.putString(hostActivity, "sp_area_list", new Gson().toJson(list));
        }
        buildAreaLists();
    }

    /**
     * The timer is made once with 60 * 1000 and 1000 as its durations and then started on every
     * successful send; the toast shows the response text.
     */
    @Override
    public void handleSendAuthCode(CommonResponse response) {
        if (mCodeTimer == null) {
            mCodeTimer = new SendCodeTimer(hostActivity, tvObtainPhoneCode, 60 * 1000, 1000, getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        mCodeTimer.start();
        ToastUtils2.show(response._response);
    }

    /**
     * refreshHeadImage also re-evaluates the submit button, since the icon URL is one of its
     * required fields.
     */
    @Override
    public void handleUploadMediaIcon(String url) {
        mediaIconUrl = url;
        refreshHeadImage();
        LoadingDialog.dismiss();
    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    /**
     * 地区选择
     **/
    public final void onAreaPicked(int options1, int option2, int options3, View v) {
        province = mProvinces.size() > 0 ? mProvinces.get(options1) : "";
        city = mCitys.size() > 0 && mCitys.get(options1).size() > 0 ? mCitys.get(options1).get(option2) : "";
        county = mCitys.size() > 0 && mAreas.get(options1).size() > 0 && mAreas.get(options1).get(option2).size() > 0 ? mAreas.get(options1).get(option2).get(options3) : "";
        refreshAreaText();
    }

    /**
     * Re-evaluates submit before loading the image, because mediaIconUrl is one of its required
     * fields.
     */
    public final void refreshHeadImage() {
        updateSubmitButton();
        ImageLoader.loadWithPlaceholder(3, hostActivity, ivMediaHead, mediaIconUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);

    }

    /**
     * Flattens the province, city and district tree into the three parallel picker lists and
     * appends them to the member lists.
     */
    public final void buildAreaLists() {
        List<AreaBean> areaBeans = areaList.getAreas();
        ArrayList<String> provinces = new ArrayList<>();   //省
        ArrayList<ArrayList<String>> cities = new ArrayList<>();  //市
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();   //区
        // 添加省份数据
        for (int i = 0; i < areaBeans.size(); i++) {
            provinces.add(areaBeans.get(i).getName());
            //市
            ArrayList<String> citysList = new ArrayList<>();
            //区
            ArrayList<ArrayList<String>> areasList = new ArrayList<>();
            // 市级
            if (areaBeans.get(i).getChildAreaList() == null || areaBeans.get(i).getChildAreaList().size() == 0) {
                //城市
                citysList.add("");
                ArrayList<String> areaList1 = new ArrayList<>();  //该城市的所有行政区列表
                areaList1.add("");
                areasList.add(areaList1);
            }
            // 添加城市数据
            for (int j = 0; areaBeans.get(i).getChildAreaList() != null && j < areaBeans.get(i).getChildAreaList().size(); j++) {
                ArrayList<String> areaList1 = new ArrayList<>();
                //城市
                citysList.add(areaBeans.get(i).getChildAreaList().get(j).getName());
                // 区域级
                for (int k = 0; k < areaBeans.get(i).getChildAreaList().get(j).getChildAreaList().size(); k++) {
                    areaList1.add(areaBeans.get(i).getChildAreaList().get(j).getChildAreaList().get(k).getName());
                }
                // One district list is added per city, which keeps areas[i][j] aligned with
                // cities[i][j].
                areasList.add(areaList1);
            }
            cities.add(citysList);

            areas.add(areasList);
        }
        mProvinces.addAll(provinces);
        mCitys.addAll(cities);
        mAreas.addAll(areas);
    }


    /**
     * A null data intent is ignored. A group result replaces the whole group list, and any other
     * result is read as a picture-selector result, of which only the first item is used, and only
     * if it is an image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == groupRequestCode && resultCode == Activity.RESULT_OK) {
            mGroupList.clear();
            mGroupList.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            refreshGroupText();
        } else {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list == null || list.isEmpty() || list.get(0).getMimeType() != PictureMimeType.ofImage()) {
                return;
            }
            LocalMedia media = list.get(0);
            if (photoRequestCode == requestCode) { //身份证、营业执照
                // The compressed path is kept as the local company photo, and submit is
                // re-checked.
                picPath = media.getCompressPath();
                ImageLoader.loadWithPlaceholder(0, hostActivity, ivCompanyPhoto, picPath, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                ivCompanyDelete.setVisibility(View.VISIBLE);
                ivCompanyPhoto.setVisibility(View.VISIBLE);
                updateSubmitButton();
            } else if (iconRequestCode == requestCode) { //媒体头像
                // The dialog is dismissed in handleUploadMediaIcon on success or in handleError on
                // failure.
                LoadingDialog.show(hostActivity, getString(R.string.mc_pic_uploading));
                UploadMissiveParams params = new UploadMissiveParams();
                params.setFile(new File(media.getCompressPath()));
                presenter.requestUploadMediaIcon(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown once the fragment is gone.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
    }

    /**
     * The summary field only updates its counter; for example, 120 characters shows "120/500". The
     * name fields show a prompt at the limit, and every watched field except the summary re-checks
     * the submit button.
     */
    @Override
    public void onTextChanged(CharSequence s, View v) {
        if (etMediaName == v) {
            if (s.length() == nameLimit) {
                ToastUtils2.show(getString(R.string.mc_media_name_limit_prompt, nameLimit));
            }
            updateSubmitButton();
        } else if (etMediaSummary == v) {
            tvSummaryCount.setText(s.length() + "/" + summaryLimit);
        } else if (etCompanyName == v) {
            if (s.length() == nameLimit) {
                ToastUtils2.show(getString(R.string.mc_company_name_limit_prompt, nameLimit));
            }
            updateSubmitButton();
        } else if (etCreditCode == v || etRealName == v || etPhoneNum == v
                || etIdCard == v || etPhoneCode == v) {
            updateSubmitButton();
        }
    }

    /**
     * The reply arrives in handleSendAuthCode, or in handleError if the call fails.
     */
    public final void sendAuthCode(String phone) {
        MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
        params.setPhone(phone);
        presenter.requestSendAuthCode(params);
    }

    /**
     * The first builder collects ids joined by "," and the second collects names joined by "、",
     * and substring drops the trailing separator from each. For example, ids 3 and 7 named A and B
     * give groupIds "3,7" and the label "A、B".
     */
    public final void refreshGroupText() {
        if (!mGroupList.isEmpty()) {
            StringBuilder groups = new StringBuilder();
            StringBuilder groupsId = new StringBuilder();
            for (int i = 0; i < mGroupList.size(); i++) {
                MediaInfoGroupsBean item = mGroupList.get(i);
                groups.append(item.getId());
                groups.append(",");
                groupsId.append(item.getName());
                groupsId.append("、");
            }
            groupIds = groups.substring(0, groups.length() - 1);
            tvClassifyChoose.setText(groupsId.substring(0, groupsId.length() - 1));
        } else {
            groupIds = "";
            tvClassifyChoose.setText("");
        }
    }

    /**
     * Joins the province, city and county with two tabs between each pair.
     */
    public final void refreshAreaText() {
        tvLocationChoose.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", county));
    }

    /**
     * Builds a new picker on every call, whose callback passes the picked indices to onAreaPicked;
     * the three lists must stay index-aligned as buildAreaLists builds them.
     */
    public final void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(hostActivity, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            onAreaPicked(options1, option2, options3, v);
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(hostActivity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(hostActivity, R.color.color_bg_ff_313136))
                .setSubmitColor(getResources()
                        .getColor(R.color.color_tit_22_dd))
                .setCancelColor(getResources()
                        .getColor(R.color.color_tit_22_dd)).setLayoutRes(R.layout.layout_pickerview_options, v -> onPickerViewInit(v)).build();
        pvOptions.setPicker(mProvinces, mCitys, mAreas);  //三级选择器
        pvOptions.show();
    }
}
