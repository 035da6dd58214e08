/*
 * Tests the personal and company media-account application forms, each hosted in a bare
 * AppCompatActivity inside a container with a fixed id. A local back end supplies the area tree,
 * records SMS code requests, stores uploaded images and holds media accounts whose phones count as
 * registered. Picture choices are fed straight into onActivityResult with PictureSelector's result
 * intent. The tests then watch tvSubmit's enabled state and the toasts the forms show.
 */
package com.dravator.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.certification.fragment.McCompanyFragment;
import com.dravator.certification.fragment.McPersonalFragment;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.login.UserManager;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;

/** The media account applications: the person's area tree, SMS code, logo upload and the forms' refusals. */
@RunWith(RobolectricTestRunner.class)
public class McPersonalFragmentTest {

    /**
     * Seeded with areas, accounts and documents before the forms load; read back to check SMS
     * codes and uploads.
     */
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
    }

    @After
    public void stopBackend() {
        UserManager.getInstance().saveUserInfo(null);
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    @Test
    public void missingFieldsKeepSubmitOffAndAWrongIdCardIsRefused() throws Exception {
        // One province holds one city, which holds one county: Hebei → Shijiazhuang → Changan.
        store.mediaAreas.add(Http.map("name", "Hebei", "childAreaList", Arrays.asList(
                Http.map("name", "Shijiazhuang", "childAreaList", Arrays.asList(Http.map("name", "Changan"))))));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000001\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(android.R.id.custom);
        host.setContentView(container);
        McPersonalFragment form = new McPersonalFragment();
        // commitNow attaches the fragment synchronously, so its view fields are set before the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, form).commitNow();

        // the area tree comes from the back end
        waitFor(() -> form.provinceNames.size() == 1);
        // countyNames is indexed by province, then city, then county, so [0][0][0] is Changan.
        assertEquals("Changan", form.countyNames.get(0).get(0).get(0));

        // the SMS code goes to the signed-in user's phone
        form.tvObtainPhoneCode.performClick();
        // The back end keys SMS codes by phone number; the code must go to the signed-in user's
        // number.
        waitFor(() -> store.mediaAuthCodes.containsKey("13800000001"));

        form.etMediaName.setText("Hebei Daily");
        form.etRealName.setText("Li Lei");
        form.etIdCard.setText("11010519491231002X");
        form.etPhoneCode.setText("1234");
        // no logo and no ID photos yet: submit stays off
        assertFalse(form.tvSubmit.isEnabled());

        // the logo is uploaded to the back end, which publishes it
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia(logo.getPath(), "image/png");
        // The compress path is set to the same file, since the form may read either path.
        picked.setCompressPath(logo.getPath());
        // This stands in for the picture picker returning one image for the logo request code.
        form.onActivityResult(form.REQUEST_CODE_MEDIA_HEAD, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        waitFor(() -> form.headImageUrl != null);
        // The back end stores the upload under a key derived from the returned url, so the url
        // must resolve to a stored document.
        assertNotNull(store.documents.get(Store.key(form.headImageUrl)));
        form.onActivityResult(form.REQUEST_CODE_ID_POSITIVE, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        // The logo and the front ID photo are not enough; submit waits for the back photo too.
        assertFalse(form.tvSubmit.isEnabled());
        form.onActivityResult(form.REQUEST_CODE_ID_REVERSE, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        assertTrue(form.tvSubmit.isEnabled());

        // a filled-in form with an ID number whose check character is wrong is refused
        form.etIdCard.setText("110105194912310021");
        form.tvSubmit.performClick();
        // The toast is posted on the main looper, which must run before ShadowToast sees it.
        ShadowLooper.idleMainLooper();
        // The expected text is the string resource formatted with 18, the required length.
        assertEquals(host.getString(com.dravator.modle_media_certification.R.string.input_right_id_card, 18), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompanyApplicationWithARegisteredPhoneIsRefused() throws Exception {
        // The account's phone equals the signed-in user's phone, 13800000002.
        store.mediaAccounts.put("m1", Http.map("id", "m1", "name", "City Daily", "phone", "13800000002"));
        UserManager.getInstance().saveUserInfo(new Gson().fromJson(
                "{\"id\":\"u1\",\"phone\":\"13800000002\",\"username\":\"Li\",\"us\":\"s1\"}", UserInfoBean.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(android.R.id.custom);
        host.setContentView(container);
        McCompanyFragment form = new McCompanyFragment();
        // An empty Bundle is set so that getArguments() returns a non-null value.
        form.setArguments(new android.os.Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, form).commitNow();

        // the back end knows the user's phone as a media account's: the application goes no further
        form.tvSubmit.performClick();
        String refused = host.getString(com.dravator.modle_media_certification.R.string.mc_phone_has_registe);
        // String.valueOf turns a missing toast into the text "null", so the comparison never meets
        // a null.
        waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Polls up to 100 times, 100 ms apart, draining the main looper between checks; asserts the
     * condition at the end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aCompanyFormFilledUpToItsIdCardCanBeSubmittedUntilItsLicenceIsRemoved() throws Exception {
        UserManager.getInstance().saveUserInfo(new Gson().fromJson("{\"id\":\"u1\",\"phone\":\"13800000003\",\"username\":\"Li\","
                + "\"us\":\"s1\",\"headimg\":\"https://img.example/li.png\"}", UserInfoBean.class));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(android.R.id.custom);
        host.setContentView(container);
        McCompanyFragment form = new McCompanyFragment();
        form.setArguments(new android.os.Bundle());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, form).commitNow();

        form.etMediaName.setText("City Daily");
        form.etCompanyName.setText("City Daily Ltd");
        form.etCreditCode.setText("91110000100000000X");
        form.etPhoneCode.setText("1234");
        // The licence file is empty (zero bytes); the form only needs a picked path here.
        File licence = File.createTempFile("licence", ".png");
        LocalMedia picked = new LocalMedia(licence.getPath(), "image/png");
        picked.setCompressPath(licence.getPath());
        form.onActivityResult(form.photoRequestCode, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        // The ID card field is still empty, so submit stays disabled after the licence photo is
        // added.
        assertFalse(form.tvSubmit.isEnabled());
        // the ID card typed last completes the form
        form.etIdCard.setText("11010519491231002X");
        assertTrue(form.tvSubmit.isEnabled());
        // without its licence photo it can't be submitted
        form.ivCompanyDelete.performClick();
        assertFalse(form.tvSubmit.isEnabled());
    }
}
