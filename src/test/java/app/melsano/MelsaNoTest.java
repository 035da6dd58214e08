/*
 * Drives MelsaNo.Dispatcher.handleUrl from a plain Robolectric activity with links of different
 * schemes. The first test seeds a Store with one member and one service, starts the back end and
 * saves that member as the current user through UserManager. It then checks that a yikebao link
 * makes the back end record a service ticket for that member and URL, and that an openMini link
 * shows up as a UniService.openApp plugin call. The second checks that an intent link to a package
 * with no activity still returns true instead of throwing.
 */
package app.melsano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.login.UserManager;
import backend.Backend;
import backend.Http;
import backend.Store;
import network.RequestInterceptor;
import plugins.PluginCalls;

/** A service's link goes where MelsaNo sends its kind: a yikebao page is signed by the back end, a mini program goes to the uni-app runtime. */
@RunWith(RobolectricTestRunner.class)
public class MelsaNoTest {

    @Test
    public void serviceLinksGoToTheirHandlers() throws Exception {
        Store store = new Store();
        // addMember returns a map; its id entry becomes the id of the saved user below, which ties
        // the ticket to this member.
        String member = (String) store.addMember("13800000001", "Li Lei", null).get("id");
        store.services.add(Http.map("id", "s1", "servicename", "Water bill", "url", "https://svc.example/water?x=1", "groupId", "g1"));
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            UserInfoBean user = new UserInfoBean();
            user.setId(member);
            UserManager.getInstance().saveUserInfo(user);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            assertTrue(MelsaNo.Dispatcher.handleUrl(host, "yikebao://https://svc.example/water?x=1", null));
            // The ticket may not be stored yet when handleUrl returns, so this polls for about 5
            // seconds at most (50 rounds of 100 ms), running main-looper work each round, until
            // the store has one.
            for (int i = 0; i < 50 && store.serviceTickets.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(List.of(member + " https://svc.example/water?x=1"), List.copyOf(store.serviceTickets.values()));

            assertTrue(MelsaNo.Dispatcher.handleUrl(host, "openMini://open?type=1&code=__UNI__WATER&path=pages%2Findex", null));
            // PluginCalls records calls as text, and the expected entry carries the code query
            // value __UNI__WATER with null as the second argument; the calls list is the failure
            // message.
            assertTrue(PluginCalls.INSTANCE.getCalls().toString(), PluginCalls.INSTANCE.getCalls().contains("UniService.openApp(__UNI__WATER,null)"));
        } finally {
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }

    @Test
    public void anIntentLinkToAnAppNotInstalledDoesNotCrash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With checkActivities(true), Robolectric's startActivity throws when no activity resolves
        // the intent, as it would on a device without that package; handleUrl must still return
        // true.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(MelsaNo.Dispatcher.handleUrl(host,
                "intent://scan/#Intent;scheme=zxing;package=com.google.zxing.client.android;end", null));
    }
}
