/*
 * Tests the app's sign-in screen in both modes against the in-process back end, and supplies the
 * await and toast helpers that the other tests in this package import statically. The code test
 * reads the code the back end stored for the phone, types a different one first and then the right
 * one. The password test seeds a member whose password is stored in the form
 * AppFeatureConfig.signString gives. Setup clears the saved user, so each test starts signed out.
 */
package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.dao.appConfig.AppThemeInstance;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StartupTracker;
import backend.Backend;
import backend.Store;
import network.RequestInterceptor;

/** The app's own sign-in, phone + the code that the back end issued, or phone + password. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneActivityTest {

    private static final String PHONE = "13800001111";
    private final Store store = new Store();
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        AppThemeInstance.InstanceHolder.instance = new AppThemeInstance();
        StartupTracker.getInstance().markStage(1); // the splash has run: the screens open as in a started app
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        UserManager.getInstance().saveUserInfo(null);
    }

    @After
    public void stopBackend() {
        System.clearProperty(RequestInterceptor.BACKEND);
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the back end answers on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of an idle and a 25 ms sleep, about five seconds. One more idle
        // follows, so work posted during the last sleep runs before the final assertion.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Only the latest toast counts, so a match shown earlier and then replaced does not satisfy
     * it. A null latest text gives false.
     */
    public static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndIssuedCodeSignIn() throws Exception {
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();

        login.sendCodeTv.performClick();
        // An empty phone is refused before any request, so no code is stored.
        await(() -> toast("请输入正确的手机号"));
        assertTrue(store.loginCodes.isEmpty());

        login.phoneEt.setText(PHONE);
        login.sendCodeTv.performClick();
        // Waits for both the stored code and the sent toast, so the code is read only after the
        // back end has issued it.
        await(() -> store.loginCodes.containsKey(PHONE) && toast("验证码已发送"));
        String code = store.loginCodes.get(PHONE);

        // Picks a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, and 000000 otherwise.
        login.codeEt.setText(code.equals("000000") ? "111111" : "000000");
        login.loginBtn.performClick();
        await(() -> toast("验证码错误"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        login.codeEt.setText(code);
        login.loginBtn.performClick();
        await(login::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(PHONE, UserManager.getInstance().getPhone());
        // The session key saved in the user's us field must map to the phone in the store's
        // sessions.
        assertEquals(PHONE, store.sessions.get(UserManager.getInstance().getUserInfo().getUs()));
    }

    @Test
    public void passwordSignInChecksThePassword() throws Exception {
        // The member's password is stored as signString of secret1, so secret2 must be refused and
        // secret1 accepted.
        store.addMember(PHONE, "Li", AppFeatureConfig.signString("secret1"));
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // Switches the screen from code mode to password mode.
        login.switchModeTv.performClick();
        login.phoneEt.setText(PHONE);

        login.passwordEt.setText("secret2");
        login.loginBtn.performClick();
        await(() -> toast("账号或密码错误"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        login.passwordEt.setText("secret1");
        login.loginBtn.performClick();
        await(login::isFinishing);
        assertEquals("Li", UserManager.getInstance().getUserInfo().getUsername());
    }
}
