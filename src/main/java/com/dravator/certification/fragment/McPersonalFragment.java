/*
 * Collects a personal self-media certification application. The fragment binds its form views and
 * prefills them, either from a MediaDetailBean passed in the arguments or from the logged-in user.
 * It keeps the submit button enabled only while the required fields are complete. Every click
 * listener funnels into one onClick dispatcher that opens pickers, the group chooser or image
 * selectors; their results come back through onActivityResult, and network results arrive through
 * the presenter's handle* callbacks. Area data is fetched through the presenter, cached as JSON in
 * shared preferences and flattened into three parallel lists for a cascading province/city/county
 * picker. Submission packs every field into ApplyMediaParams and routes to the permission list
 * screen instead of calling the server itself.
 */
package com.dravator.certification.fragment;

import app.util.ColorParser;
import app.util.ImageLoader;
import app.util.SendCodeTimer;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util.ToastUtils2;
import app.login.UserManager;
import app.util2.RouteNavigator;

import app.widget.LoadingDialog;

import widget.FieldTextWatcher;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.dravator.basic.dao.logic.subscribe.GetAreaLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.subscribe.UploadMediaIconUrlLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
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
import com.dravator.luck.picture.lib.tools.PictureFileUtils;
import com.dravator.modle_media_certification.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Routed fragment that acts as the View for CollectMediaInfoPresenter and as the callback for
 * every FieldTextWatcher it installs. The createWay of a passed-in detail decides whether stored
 * identity data is shown read-only and reused on submit.
 */
@Route(path = "/mc/activity/McPersonalFragment")
public class McPersonalFragment extends BasePresenterFragment<CollectMediaInfoPresenter> implements CollectMediaInfoWrapper.View, FieldTextWatcher.OnTextChangedListener {

    public EditText etMediaName;
    public EditText etMediaSummary;
    public EditText etRealName;
    public EditText etIdCard;
    public TextView tvIdPositive;
    public TextView tvIdReverse;
    public TextView tvPhoneNum;
    public TextView tvMediaSummary;
    public TextView tvClassify;
    public TextView tvLocation;
    public EditText etPhoneCode;
    public TextView tvRealName;
    public TextView tvIdCard;
    public EditText etPhoneNum;
    public ImageView ivMediaHead;
    public ImageView ivPositiveDelete;
    public ImageView ivReverseDelete;
    public ImageView ivPositive;
    public ImageView ivReverse;
    public TextView tvSubmit;
    public TextView tvObtainPhoneCode;
    public LinearLayout llPersonal;
    /**
     * Logged-in user snapshot taken in initViews; it supplies the default phone, the head image
     * and the proposer fields.
     */
    public UserInfoBean userInfo;
    public AreaListBean areaList;
    /**
     * Remote URL of the media head image. It starts as the user's or the detail's image and is
     * replaced by the uploaded URL in handleUploadMediaIcon; while it is empty, submit stays
     * disabled.
     */
    public String headImageUrl;
    /**
     * Front identity image as a local file path, or as a remote URL until its Glide download
     * finishes; an empty value means no image and disables submit.
     */
    public String positivePath;
    public String reversePath;
    /**
     * Comma-joined group ids built by refreshGroupText, e.g. "3,7"; it stays null until the groups
     * are refreshed.
     */
    public String groupIds;
    public String province;
    public String city;
    public String county;
    /**
     * Countdown for the obtain-code button; it is created on the first successful send and reused
     * afterwards.
     */
    public SendCodeTimer sendCodeTimer;
    /**
     * Non-null only when an existing application was passed in the arguments; its createWay
     * switches validation and submission between two paths.
     */
    public MediaDetailBean mediaDetail;
    public View classifyView;
    public View locationView;
    public View idPositiveView;
    public View idReverseView;
    public View reverseDeleteView;
    public View positiveDeleteView;
    public View mediaHeadView;
    public View positivePhotoView;
    public View reversePhotoView;
    public View obtainCodeView;
    public View submitView;
    // 字数限制
    public final int maxNameLength = 50;
    /**
     * Used as the denominator of the summary character counter, e.g. "120/500".
     */
    public final int maxIntroLength = 500;
    // request CODE
    public final int REQUEST_CODE_MEDIA_HEAD = 10001;
    public final int REQUEST_CODE_ID_POSITIVE = 10002;
    public final int REQUEST_CODE_ID_REVERSE = 10003;
    public final int REQUEST_CODE_AUTH_GROUP = 10004;

    /**
     * Service codes from the detail, each followed by a comma, e.g. codes A and B give "A,B,"; the
     * string is passed unchanged in the createWay != 1 submit path.
     */
    public String serviceAuthority = "";
    /**
     * Id of the existing media taken from the detail; it is only set on the params when non-empty,
     * so a new application carries no id.
     */
    public String mediaId = "";

    // 省市区数据
    public ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * City names per province index. For a province without children the inner list holds a single
     * empty string, so the picker indices stay aligned.
     */
    public ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * County names per province index and city index, built in step with cityNames.
     */
    public ArrayList<ArrayList<ArrayList<String>>> countyNames = new ArrayList<>();
    // 分组
    public ArrayList<MediaInfoGroupsBean> groups = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mc_detail;
    }

    @Override
    public void initViews() {
        // Views must be bound first because the listeners and the prefill below all touch them.
        bindViews(rootView);

        ARouter.getInstance().inject(this);
        // Fetched before the argument check because both fillMediaDetail and the default branch
        // read it.
        userInfo = UserManager.getInstance().getUserInfo();
        // Each watcher reports to onTextChanged together with its source view, and that view
        // decides whether to re-validate or to update the counter.
        etMediaName.addTextChangedListener(new FieldTextWatcher(etMediaName, this));
        etPhoneCode.addTextChangedListener(new FieldTextWatcher(etPhoneCode, this));
        etMediaSummary.addTextChangedListener(new FieldTextWatcher(etMediaSummary, this));
        etRealName.addTextChangedListener(new FieldTextWatcher(etRealName, this));
        etIdCard.addTextChangedListener(new FieldTextWatcher(etIdCard, this));
        llPersonal.setVisibility(View.VISIBLE);
        // 默认显示自己的手机号
        etPhoneNum.setVisibility(View.GONE);
        tvPhoneNum.setVisibility(View.VISIBLE);

        // A parcel under "authenticate_response" marks an edit of an existing application; without
        // it the form starts from the user's own head image and phone.
        if (getArguments() != null && getArguments().getParcelable("authenticate_response") != null) {
            mediaDetail = getArguments().getParcelable("authenticate_response");
            if (mediaDetail == null) {
                return;
            }
            fillMediaDetail();
        } else {
            headImageUrl = userInfo.getHeadimg();
            tvPhoneNum.setText(userInfo.getPhone());
        }
        // Runs for both branches: it re-evaluates the submit button and loads headImageUrl into
        // the avatar.
        showMediaHead();

        // 获取地域数据
        if (!TextUtils.isEmpty(SpUtils.getString(hostActivity, "sp_area_list"))) {
            // A cached string alone is not enough, because the picker lists are built only from a
            // populated areaList. Otherwise the cache is cleared and the areas are requested
            // again, and clearing lets handleGetArea store a fresh copy, since it only writes to
            // an empty cache.
            if (areaList != null && areaList.getAreas() != null && !areaList.getAreas().isEmpty()) {
                buildAreaData();
            } else {
                SpUtils.putString(hostActivity, "sp_area_list", null);
                presenter.getArea();
            }
        } else {
            // No cache yet, so handleGetArea will both store the data and build the lists.
            presenter.getArea();
        }

    }

    /**
     * Copies an existing application into the form; it is called only from initViews with
     * mediaDetail non-null. Name, id, logo, phone and real name are handled for every createWay,
     * while the description, groups, location, services, identity images and read-only identity
     * fields are filled only when createWay is not 1.
     */
    public final void fillMediaDetail() {
        if (!TextUtils.isEmpty(mediaDetail.getName())) {
            etMediaName.setText(mediaDetail.getName());
        }
        mediaId = mediaDetail.getId();
        headImageUrl = mediaDetail.getLogo();
        // Falls back to the user's phone when the detail has none.
        if (TextUtils.isEmpty(mediaDetail.getPhone())) {
            tvPhoneNum.setText(userInfo.getPhone());
        } else {
            tvPhoneNum.setText(mediaDetail.getPhone());
        }
        if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
            etRealName.setText(mediaDetail.getRealName());
        }
        if (mediaDetail.getCreateWay() != 1) {
            if (!TextUtils.isEmpty(mediaDetail.getDescription())) {
                // The description goes through StringUtils2.decode before it is shown.
                etMediaSummary.setText(StringUtils2.decode(mediaDetail.getDescription()));
            }
            // Groups are appended first, then refreshGroupText derives groupIds and the label from
            // them.
            groups.addAll(mediaDetail.getGroups());
            refreshGroupText();
            // Location is taken only when a province exists; city and county are copied as they
            // are, even if empty.
            if (!TextUtils.isEmpty(mediaDetail.getProvince())) {
                province = mediaDetail.getProvince();
                city = mediaDetail.getCity();
                county = mediaDetail.getCounty();
                refreshLocationText();
            }
            if (!mediaDetail.getServiceList().isEmpty()) {
                for (int i = 0; i < mediaDetail.getServiceList().size(); i++) {
                    MediaServiceBean service = mediaDetail.getServiceList().get(i);
                    serviceAuthority += service.getCode() + ",";
                }
            }
            positivePath = mediaDetail.getIdentityFile1();
            if (!TextUtils.isEmpty(positivePath)) {
                loadImage(0, ivPositive, positivePath, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                ivPositive.setVisibility(View.VISIBLE);
                ivPositiveDelete.setVisibility(View.VISIBLE);
                tvIdPositive.setVisibility(View.GONE);
                // Glide downloads the remote image into its cache, and on success positivePath is
                // replaced with the local file path, so a later submit sends a file path. Until
                // the download completes, or if it fails, the remote URL stays in place.
                Glide.with(hostContext)
                        .downloadOnly()
                        .load(positivePath)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                positivePath = resource.getPath();
                                return false;
                            }
                        }).preload();

            } else {
                ivPositiveDelete.setVisibility(View.GONE);
            }
            reversePath = mediaDetail.getIdentityFile2();
            if (!TextUtils.isEmpty(reversePath)) {
                loadImage(0, ivReverse, reversePath, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                ivReverse.setVisibility(View.VISIBLE);
                ivReverseDelete.setVisibility(View.VISIBLE);
                tvIdReverse.setVisibility(View.GONE);
                // Same download-and-swap as the front image, applied to reversePath.
                Glide.with(hostContext)
                        .downloadOnly()
                        .load(reversePath)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                reversePath = resource.getPath();
                                return false;
                            }
                        }).preload();
            } else {
                ivReverseDelete.setVisibility(View.GONE);
            }
            // Known identity data is shown read-only in a TextView and the EditText is hidden.
            // refreshSubmitState and submitApply then fall back to the detail's values when the
            // input is empty.
            if (!TextUtils.isEmpty(mediaDetail.getRealName())) {
                tvRealName.setText(mediaDetail.getRealName());
                tvRealName.setVisibility(View.VISIBLE);
                etRealName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mediaDetail.getIdNumber())) {
                tvIdCard.setText(mediaDetail.getIdNumber());
                tvIdCard.setVisibility(View.VISIBLE);
                etIdCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every form view and wires each clickable view to a thin on*Click wrapper, all of
     * which delegate to onClick. Several views are fetched twice into separate fields, e.g. tv_btn
     * into both tvSubmit and submitView.
     */
    private void bindViews(View view) {
        etIdCard = view.findViewById(R.id.et_id_card);
        etRealName = view.findViewById(R.id.et_real_name);
        etMediaName = view.findViewById(R.id.et_media_name);
        etPhoneNum = view.findViewById(R.id.et_phone_num);
        etMediaSummary = view.findViewById(R.id.et_media_summary);
        etPhoneCode = view.findViewById(R.id.et_phone_code);
        tvClassify = view.findViewById(R.id.tv_classify_choose);
        tvLocation = view.findViewById(R.id.tv_location_choose);
        tvMediaSummary = view.findViewById(R.id.tv_media_summary);
        tvPhoneNum = view.findViewById(R.id.tv_phone_num);
        tvSubmit = view.findViewById(R.id.tv_btn);
        ivReverseDelete = view.findViewById(R.id.iv_reverse_delete);
        ivPositiveDelete = view.findViewById(R.id.iv_positive_delete);
        ivReverse = view.findViewById(R.id.iv_reverse);
        ivPositive = view.findViewById(R.id.iv_positive);
        ivMediaHead = view.findViewById(R.id.iv_media_head);
        llPersonal = view.findViewById(R.id.ll_personal);
        tvRealName = view.findViewById(R.id.tv_real_name);
        tvIdCard = view.findViewById(R.id.tv_id_card);
        tvObtainPhoneCode = view.findViewById(R.id.tv_obtain_phone_code);
        tvIdPositive = view.findViewById(R.id.tv_id_positive);
        tvIdReverse = view.findViewById(R.id.tv_id_reverse);
        classifyView = view.findViewById(R.id.tv_classify_choose);
        locationView = view.findViewById(R.id.tv_location_choose);
        idPositiveView = view.findViewById(R.id.tv_id_positive);
        idReverseView = view.findViewById(R.id.tv_id_reverse);
        reverseDeleteView = view.findViewById(R.id.iv_reverse_delete);
        positiveDeleteView = view.findViewById(R.id.iv_positive_delete);
        mediaHeadView = view.findViewById(R.id.iv_media_head);
        positivePhotoView = view.findViewById(R.id.iv_positive);
        reversePhotoView = view.findViewById(R.id.iv_reverse);
        obtainCodeView = view.findViewById(R.id.tv_obtain_phone_code);
        submitView = view.findViewById(R.id.tv_btn);

        classifyView.setOnClickListener(v -> onClassifyClick(v));
        locationView.setOnClickListener(v -> onLocationClick(v));
        idPositiveView.setOnClickListener(v -> onIdPositiveClick(v));
        idReverseView.setOnClickListener(v -> onIdReverseClick(v));
        reverseDeleteView.setOnClickListener(v -> onReverseDeleteClick(v));
        positiveDeleteView.setOnClickListener(v -> onPositiveDeleteClick(v));
        mediaHeadView.setOnClickListener(v -> onMediaHeadClick(v));
        positivePhotoView.setOnClickListener(v -> onPositivePhotoClick(v));
        reversePhotoView.setOnClickListener(v -> onReversePhotoClick(v));
        obtainCodeView.setOnClickListener(v -> onObtainCodeClick(v));
        submitView.setOnClickListener(v -> onSubmitClick(v));
    }

    /**
     * Enables submit and tints it with the theme colour only when the required fields are
     * complete; otherwise it disables the button and uses the unselected colour. The required
     * fields are the head image URL, real name, id card, a code of 4 to 6 characters, both
     * identity images and the media name. For an editable detail (createWay != 1), a real name or
     * id number already stored in the detail counts as filled.
     */
    private void refreshSubmitState() {
        if (mediaDetail != null && mediaDetail.getCreateWay() != 1) {
            // Example: the code "12345" has length 5 and passes, while "123" or "1234567" fail and
            // disable the button.
            if (TextUtils.isEmpty(headImageUrl) || (TextUtils.isEmpty(etRealName.getText()) && TextUtils.isEmpty(mediaDetail.getRealName())) || (TextUtils.isEmpty(etIdCard.getText()) && TextUtils.isEmpty(mediaDetail.getIdNumber()))
                    || StringUtils2.getText(etPhoneCode).length() > 6 || StringUtils2.getText(etPhoneCode).length() < 4 || TextUtils.isEmpty(positivePath) || TextUtils.isEmpty(reversePath) || TextUtils.isEmpty(StringUtils2.getText(etMediaName))) {
                tvSubmit.setEnabled(false);
                // The button background is cast to GradientDrawable and recoloured in place rather
                // than swapped for another drawable.
                GradientDrawable myGrad = (GradientDrawable) tvSubmit.getBackground();
                myGrad.setColor(getResources().getColor(R.color.login_btn_unselect));
                return;
            }
        } else {
            if (TextUtils.isEmpty(headImageUrl) || StringUtils2.getText(etRealName).length() == 0 || TextUtils.isEmpty(etIdCard.getText()) || StringUtils2.getText(etPhoneCode).length() > 6 || StringUtils2.getText(etPhoneCode).length() < 4 || TextUtils.isEmpty(positivePath) || TextUtils.isEmpty(reversePath) || TextUtils.isEmpty(StringUtils2.getText(etMediaName))) {
                // Inside this else branch this condition always holds, so any missing field here
                // disables the button.
                if (mediaDetail == null || mediaDetail.getCreateWay() == 1) {
                    tvSubmit.setEnabled(false);
                    GradientDrawable grad = (GradientDrawable) tvSubmit.getBackground();
                    grad.setColor(getResources().getColor(R.color.login_btn_unselect));
                    return;
                }
            }
        }
        tvSubmit.setEnabled(true);
        GradientDrawable grad = (GradientDrawable) tvSubmit.getBackground();
        // The enabled colour comes from the app theme's personal login-button style string, parsed
        // by ColorParser.
        grad.setColor(ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
    }

    /**
     * 选择分类
     */
    private void onClassifyClick(View classifyView) {
        onClick(classifyView);
    }

    /**
     * 选择地址
     */
    private void onLocationClick(View locationView) {
        onClick(locationView);
    }

    /**
     * 上传身份证正面
     */
    private void onIdPositiveClick(View idPositiveView) {
        onClick(idPositiveView);
    }

    /**
     * 上传身份证反面
     */
    private void onIdReverseClick(View idReverseView) {
        onClick(idReverseView);
    }

    /**
     * 删除反面
     */
    private void onReverseDeleteClick(View reverseDeleteView) {
        onClick(reverseDeleteView);
    }

    /**
     * 删除正面
     */
    private void onPositiveDeleteClick(View positiveDeleteView) {
        onClick(positiveDeleteView);
    }

    /**
     * 提交
     */
    private void submitApply() {
        // Builds the application from the form and hands it to the permission list screen inside a
        // Bundle; no request is sent from here.
        ApplyMediaParams params = new ApplyMediaParams();
        if (!TextUtils.isEmpty(mediaId)) {
            params.setMediaId(mediaId);
        }
        params.setMediaIconUrl(headImageUrl);
        params.setMediaName(StringUtils2.getText(etMediaName));
        params.setIntroduction(StringUtils2.getText(etMediaSummary));
        params.setGroupId(groupIds);
        params.setProvince(province);
        params.setCity(city);
        params.setCountry(county);
        params.setInputCode(StringUtils2.getText(etPhoneCode));
        params.setMediaType(2);
        // For an existing detail with createWay != 1, identity values stored in the detail win
        // over the inputs, and both phones are the user's own.
        if (mediaDetail != null && mediaDetail.getCreateWay() != 1) {
            // Paths are added to the list returned by getFiles, and the list is set back only when
            // it is non-empty.
            List<String> files = params.getFiles();
            if (!TextUtils.isEmpty(positivePath)) {
                files.add(positivePath);
            }
            if (!TextUtils.isEmpty(reversePath)) {
                files.add(reversePath);
            }
            if (files.size() > 0) {
                params.setFiles(files);
            }
            params.setInputCode(StringUtils2.getText(etPhoneCode));
            params.setServiceAuthority(serviceAuthority);
            params.setRealName(TextUtils.isEmpty(mediaDetail.getRealName()) ? StringUtils2.getText(etRealName) : mediaDetail.getRealName());
            params.setIdcard(TextUtils.isEmpty(mediaDetail.getIdNumber()) ? StringUtils2.getText(etIdCard) : mediaDetail.getIdNumber());
            params.setMediaPhone(userInfo.getPhone());
            params.setOperatorPhone(userInfo.getPhone());
        } else {
            // For a new application or a createWay 1 detail, the id card is validated first, and
            // an invalid value stops submission with a toast.
            if (!StringUtils2.isIdCard(etIdCard.getText())) {
                ToastUtils2.show(getString(R.string.input_right_id_card, 18));
                return;
            }
            params.setRealName(StringUtils2.getText(etRealName));
            params.setIdcard(StringUtils2.getText(etIdCard));
            List<String> files = params.getFiles();
            if (!TextUtils.isEmpty(positivePath)) {
                files.add(positivePath);
            }
            if (!TextUtils.isEmpty(reversePath)) {
                files.add(reversePath);
            }
            if (files.size() > 0) {
                params.setFiles(files);
            }
            // Without a detail the user's phone is used; with a createWay 1 detail its stored
            // phone is used, even if empty.
            if (mediaDetail == null) {
                params.setMediaPhone(userInfo.getPhone());
                params.setOperatorPhone(userInfo.getPhone());
            } else {
                params.setMediaPhone(mediaDetail.getPhone());
                params.setOperatorPhone(mediaDetail.getPhone());
            }
        }
        // The proposer name prefers the real name and falls back to the username.
        params.setProposerName(TextUtils.isEmpty(userInfo.getRealname()) ? userInfo.getUsername() : userInfo.getRealname());
        params.setProposerPhone(userInfo.getPhone());
        params.setProposerId(userInfo.getId());
        Bundle extras = new Bundle();
        extras.putParcelable("ApplyMediaParams", params);
        RouteNavigator.navigate("/mc/activity/AuthPermissionListActivity", extras);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Single callback for every FieldTextWatcher, where the source view picks the action. The
     * summary only updates its counter, e.g. 12 characters show "12/500", and it never affects the
     * submit state.
     */
    @Override
    public void onTextChanged(CharSequence text, View from) {
        if (etMediaName == from) {
            // The toast fires only at exactly maxNameLength characters, not beyond.
            if (text.length() == maxNameLength) {
                ToastUtils2.show(getString(R.string.mc_media_name_limit_prompt, maxNameLength));
            }
            refreshSubmitState();
        } else if (etMediaSummary == from) {
            tvMediaSummary.setText(text.length() + "/" + maxIntroLength);
        } else if (etRealName == from) {
            refreshSubmitState();
        } else if (etIdCard == from) {
            refreshSubmitState();
        } else if (etPhoneCode == from) {
            refreshSubmitState();
        }
    }

    private void onMediaHeadClick(View mediaHeadView) {
        onClick(mediaHeadView);
    }

    private void onPositivePhotoClick(View positivePhotoView) {
        onClick(positivePhotoView);
    }

    public final void onReversePhotoClick(View reversePhotoView) {
        onClick(reversePhotoView);
    }

    public final void onObtainCodeClick(View obtainCodeView) {
        onClick(obtainCodeView);
    }

    public final void onSubmitClick(View submitView) {
        onClick(submitView);
    }

    /**
     * Pass-through to ImageLoader with the host activity; resType is forwarded unchanged, 0 for
     * the identity images and 3 for the avatar.
     */
    public final void loadImage(int resType, ImageView iv, String url, int errorPlaceHolder, int placeHolder) {
        ImageLoader.load(resType, hostActivity, iv, url, errorPlaceHolder, placeHolder);
    }

    /**
     * Central click dispatcher keyed on the view id; every listener set in bindViews ends up here.
     */
    private void onClick(View
                                 view) {
        if (view.getId() == R.id.tv_classify_choose) {
            // 分类
            ARouter.getInstance().build("/mc/activity/AuthGroupActivity").withParcelableArrayList("auth_group_result", groups).navigation(hostActivity, REQUEST_CODE_AUTH_GROUP);
        } else if (view.getId() == R.id.tv_location_choose) {
            // 定位
            if (areaList == null) {
                // Areas have not loaded yet, so the picker would have no data and the click is
                // ignored.
                return;
            }
            showAreaPicker();
        } else if (view.getId() == R.id.tv_id_positive) {
            // 正面
            presenter.openPictureSelector(hostActivity, REQUEST_CODE_ID_POSITIVE);
        } else if (view.getId() == R.id.tv_id_reverse) {
            // 反面
            presenter.openPictureSelector(hostActivity, REQUEST_CODE_ID_REVERSE);
        } else if (view.getId() == R.id.iv_reverse_delete) {
            // Clearing the path to an empty string and showing the upload prompt again makes
            // refreshSubmitState disable submit.
            reversePath = "";
            ivReverseDelete.setVisibility(View.GONE);
            ivReverse.setVisibility(View.GONE);
            tvIdReverse.setVisibility(View.VISIBLE);
            refreshSubmitState();
        } else if (view.getId() == R.id.iv_positive_delete) {
            positivePath = "";
            ivPositiveDelete.setVisibility(View.GONE);
            ivPositive.setVisibility(View.GONE);
            tvIdPositive.setVisibility(View.VISIBLE);
            refreshSubmitState();
        } else if (view.getId() == R.id.tv_btn) {
            // 提交
            submitApply();
        } else if (view.getId() == R.id.iv_media_head) {
            // 自媒体头像
            presenter.openPictureSelector(hostActivity, REQUEST_CODE_MEDIA_HEAD);
        } else if (view.getId() == R.id.iv_positive) {
            // Opens the photo detail screen on the single current path, at index 0.
            ARouter.getInstance().build("/news/photoDetail").withString("picString", positivePath).withInt("photo_index", 0).navigation();
        } else if (view.getId() == R.id.iv_reverse) {
            ARouter.getInstance().build("/news/photoDetail").withString("picString", reversePath).withInt("photo_index", 0).navigation();
        } else if (view.getId() == R.id.tv_obtain_phone_code) {
            // 获取手机验证码
            MediaSendAuthCodeParams params = new MediaSendAuthCodeParams();
            // The phone prefers the detail's value and falls back to the user's phone when that is
            // empty.
            String phone = "";
            if (mediaDetail != null) {
                phone = mediaDetail.getPhone();
            }
            if (TextUtils.isEmpty(phone) && userInfo != null) {
                phone = userInfo.getPhone();
            }
            params.setPhone(phone);
            // Success arrives in handleSendAuthCode, and failure arrives in handleError.
            presenter.requestSendAuthCode(params);
        }
    }

    /**
     * Routes picker results by request code. A group choice replaces the whole group list; for
     * image picks, only the first selected item is used, and only when the result is OK and that
     * item is an image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no Intent there is nothing to read for either branch, so handling ends here.
        if (data == null) return;
        // -1 is the value of Activity.RESULT_OK.
        if (requestCode == REQUEST_CODE_AUTH_GROUP && resultCode == -1) {
            groups.clear();
            groups.addAll(data.getParcelableArrayListExtra("auth_group_result"));
            refreshGroupText();
        } else {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // 图片选择结果回调
            if (resultCode == -1 && selectList != null && !selectList.isEmpty() && selectList.get(0).getMimeType() == PictureMimeType.ofImage()) {
                LocalMedia media = selectList.get(0);
                // The head image is uploaded first, as its compressed file, under a loading
                // dialog; the URL lands in handleUploadMediaIcon, which also dismisses the dialog.
                if (REQUEST_CODE_MEDIA_HEAD == requestCode) {
                    LoadingDialog.show(hostActivity, getString(R.string.mc_pic_uploading));
                    UploadMissiveParams params = new UploadMissiveParams();
                    params.setFile(new File(media.getCompressPath()));
                    presenter.requestUploadMediaIcon(params);
                } else if (REQUEST_CODE_ID_POSITIVE == requestCode) {
                    // Identity images stay local: a content URI is resolved to a file path so that
                    // the path can go into the submitted files.
                    positivePath = media.getPath();
                    if (PictureMimeType.isContent(positivePath)) {
                        positivePath = PictureFileUtils.getPath(hostActivity, Uri.parse(positivePath));
                    }
                    ivPositiveDelete.setVisibility(View.VISIBLE);
                    ivPositive.setVisibility(View.VISIBLE);
                    tvIdPositive.setVisibility(View.GONE);
                    ImageLoader.loadLocal(0, hostActivity, ivPositive, positivePath);
                    refreshSubmitState();
                } else if (REQUEST_CODE_ID_REVERSE == requestCode) {
                    reversePath = media.getPath();
                    if (PictureMimeType.isContent(reversePath)) {
                        reversePath = PictureFileUtils.getPath(hostActivity, Uri.parse(reversePath));
                    }
                    ivReverseDelete.setVisibility(View.VISIBLE);
                    ivReverse.setVisibility(View.VISIBLE);
                    ImageLoader.loadLocal(0, hostActivity, ivReverse, reversePath);
                    tvIdReverse.setVisibility(View.GONE);
                    refreshSubmitState();
                }
            }
        }
    }

    @Override
    public void setPresenter(CollectMediaInfoWrapper.Presenter presenter) {
        // The presenter is stored as its concrete type, so calls such as openPictureSelector are
        // available on it.
        this.presenter = (CollectMediaInfoPresenter) presenter;
    }

    @Override
    public void handleGetArea(AreaListBean response) {
        // Stores the areas, writes them to the cache only if the cache is still empty, then builds
        // the picker lists.
        this.areaList = response;
        if (TextUtils.isEmpty(SpUtils.getString(hostActivity, "sp_area_list"))) {
            SpUtils.putString(hostActivity, "sp_area_list", new Gson().toJson(areaList));
        }

        buildAreaData();
    }

    @Override
    public void handleUploadMediaIcon(String url) {
        // Upload success: the returned URL becomes the head image, which satisfies that
        // requirement in refreshSubmitState.
        headImageUrl = url;
        refreshSubmitState();
        showMediaHead();
        LoadingDialog.dismiss();
    }

    @Override
    public void handleCheckRegister(CheckRegisterResponse response) {

    }

    @Override
    public void handleSendAuthCode(CommonResponse response) {
        ToastUtils2.show(response._response);
        // The timer is built once with a 60 000 ms total and 1 000 ms ticks on the obtain-code
        // button, and the same instance is restarted on every later send.
        if (sendCodeTimer == null) {
            sendCodeTimer = new SendCodeTimer(hostActivity, tvObtainPhoneCode, 60 * 1000L, 1000L, getString(R.string.mc_obtain_phone_code), R.color.color_f54d42);
        }
        sendCodeTimer.start();
    }

    @Override
    public void handleError(boolean isDataError, String logicName, int code, String response) {
        if (TextUtils.equals(UploadMediaIconUrlLogic.class.getName(), logicName)) {
            LoadingDialog.dismiss();
            ToastUtils2.show(response);
        } else if (TextUtils.equals(GetAreaLogic.class.getName(), logicName)) {
            // 地域请求失败时不做处理
        } else if (TextUtils.equals(MediaSendAuthCodeLogic.class.getName(), logicName)) {
            ToastUtils2.show(response);
            if (sendCodeTimer != null) {
                sendCodeTimer.onFinish();
            }
        }
    }

    /**
     * Re-validates the form and loads headImageUrl into the avatar view, with ic_circle_replace as
     * both the placeholder and the error image.
     */
    private void showMediaHead() {
        refreshSubmitState();
        loadImage(3, ivMediaHead, headImageUrl, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
    }

    /**
     * Flattens the area tree into the three parallel lists the picker expects. Index i of each
     * list belongs to province i, and index s of a city list matches index s of the county lists.
     * Results are appended to the existing lists.
     */
    private void buildAreaData() {
        // 构建省市区选择数据
        List<AreaBean> area = areaList.getAreas();
        List<String> province_one = new ArrayList<>();
        ArrayList<ArrayList<String>> city_item = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> county_item = new ArrayList<>();
        for (int i = 0; i < area.size(); i++) {
            province_one.add(area.get(i).getName());
            ArrayList<String> city_one = new ArrayList<>();
            ArrayList<ArrayList<String>> county_one = new ArrayList<>();
            // A province without cities gets one empty city with one empty county, i.e. [""] and
            // [[""]], so the picker still has an entry at every level.
            if (area.get(i).getChildAreaList() == null || area.get(i).getChildAreaList().size() == 0) {
                city_one.add("");
                ArrayList<String> county_two = new ArrayList<>();
                county_two.add("");
                county_one.add(county_two);
            }
            for (int s = 0; area.get(i).getChildAreaList() != null && s < area.get(i).getChildAreaList().size(); s++) {
                ArrayList<String> county_two = new ArrayList<>();
                city_one.add(area.get(i).getChildAreaList().get(s).getName());
                // Each city's child list is iterated directly, and a city with an empty child list
                // yields an empty county list.
                for (int t = 0; t < area.get(i).getChildAreaList().get(s).getChildAreaList().size(); t++) {
                    county_two.add(area.get(i).getChildAreaList().get(s).getChildAreaList().get(t).getName());
                }
                county_one.add(county_two);
            }
            city_item.add(city_one);
            county_item.add(county_one);
        }

        provinceNames.addAll(province_one);
        cityNames.addAll(city_item);
        countyNames.addAll(county_item);
    }

    /**
     * 刷新分类
     */
    private void refreshGroupText() {
        // Joins the ids with commas and the names with 、, then drops the trailing separator. For
        // example, groups (3, A) and (7, B) give groupIds "3,7" and the label "A、B". An empty list
        // clears both.
        if (!groups.isEmpty()) {
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder viewBuilder = new StringBuilder();
            for (int i = 0; i < groups.size(); i++) {
                MediaInfoGroupsBean groupsBean = groups.get(i);
                idBuilder.append(groupsBean.getId()).append(",");
                viewBuilder.append(groupsBean.getName()).append("、");
            }
            groupIds = idBuilder.substring(0, idBuilder.length() - 1);
            tvClassify.setText(viewBuilder.substring(0, viewBuilder.length() - 1));
        } else {
            groupIds = "";
            tvClassify.setText("");
        }
    }

    /**
     * 刷新地址
     */
    private void refreshLocationText() {
        // Shows the three parts with two tab characters between each pair.
        tvLocation.setText(String.format("%s%s%s%s%s", province, "\t\t", city, "\t\t", county));
    }

    /**
     * 地址选择器
     */
    private void showAreaPicker() {
        // Builds a three-column cascading picker over provinceNames, cityNames and countyNames,
        // with selection handled by onAreaPicked. The custom layout callback does nothing, so the
        // layout is used as inflated.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(hostActivity, (options1, options2, options3, view) -> onAreaPicked(options1, options2, options3, view))
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.common_line))
                .setTextColorCenter(ContextCompat.getColor(hostActivity, R.color.color_tit_22_dd))
                .setContentTextSize(20)
                .setBgColor(ContextCompat.getColor(hostActivity, R.color.color_bg_ff_313136))
                .setTitleColor(getResources().getColor(R.color.color_tit_22_dd))
                .setCancelColor(getResources().getColor(R.color.color_tit_22_dd))
                .setLayoutRes(R.layout.layout_pickerview_options, view -> emptyPickerLayout(view)).build();

        pvOptions.setPicker(provinceNames, cityNames, countyNames);
        pvOptions.show();
    }

    private void onAreaPicked(int options1, int options2, int options3, View view) {
        // Each level falls back to an empty string when its list is empty. For example, picking
        // (0, 0, 0) on a childless province gives the placeholder city "" and county "".
        province = provinceNames.size() > 0 ? provinceNames.get(options1) : "";
        city = cityNames.size() > 0 && cityNames.get(options1).size() > 0 ? cityNames.get(options1).get(options2) : "";
        county = cityNames.size() > 0 && countyNames.get(options1).size() > 0 && countyNames.get(options1).get(options2).size() > 0 ? countyNames.get(options1).get(options2).get(options3) : "";
        refreshLocationText();
    }

    /**
     * No-op callback for the custom picker layout; none of its views get extra wiring.
     */
    private static void emptyPickerLayout(View v) {
    }
}
