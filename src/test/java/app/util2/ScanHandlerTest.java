/*
 * Runs a scan from start to finish with the back end in the loop. The store is seeded with one
 * code and its holder, and the request interceptor is pointed at the running back end through a
 * system property. A QR image of the code, made by the routed ScanService, is handed to
 * CameraStandIn, and then ScanActions.scanFromActivity starts the scan. The test polls the open
 * windows until the holder's text appears. The finally block undoes the camera image, the property
 * and the back end, so later tests start without them.
 */
package app.util2;

import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.service.ScanService;
import com.dravator.basic.core.base.BaseActivityKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.Http;
import backend.Store;
import camera.CameraStandIn;
import network.RequestInterceptor;
import start.StartApp;

/** A scanned numeric code goes to the back end's code check, and the holder it names is shown. */
@RunWith(RobolectricTestRunner.class)
public class ScanHandlerTest {

    /**
     * An empty subclass that gives the test a concrete BaseActivityKt to build and to pass to the
     * scan as its host.
     */
    public static class ScanScreen extends BaseActivityKt {
    }

    @Test
    public void scannedNumericCodeIsCheckedAndItsHolderShown() throws Exception {
        Store store = new Store();
        String code = "9200000000000000000042";
        // The store keys the holder's fields by the exact code string, so the scanned image, this
        // key and the text searched for below must all agree.
        store.qrCodes.put(code, Http.map("aac003", "Li Lei", "aac002", "340100199001010011"));
        Backend backend = Backend.start(store);
        System.setProperty(RequestInterceptor.BACKEND, backend.url());
        try {
            // The device id and the camera permission are set before the activity is built, so
            // they are already in place for anything it reads during setup.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
            ScanService scan = ARouter.getInstance().navigation(ScanService.class);
            // Encodes the code as a 300 by 300 image, which CameraStandIn then supplies as what
            // the camera sees.
            CameraStandIn.show(scan.createQrCode(screen, code, 300, 300, null));

            ScanHandler.ScanActions.scanFromActivity(screen);
            View holder = null;
            // The answer comes back off the main thread, so this loop runs at most 50 rounds of
            // 100 ms each (about 5 seconds). Each round drains the main looper so posted UI work
            // runs, then searches every window. The ternary keeps the first match once one is
            // found.
            for (int i = 0; i < 50 && holder == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
                for (View window : StartApp.windows()) {
                    // The label is matched as one exact string, with the two fields joined by a
                    // newline, so any change to its layout makes the search miss.
                    holder = holder != null ? holder : StartApp.find(window, "姓名：Li Lei\n身份证：340100199001010011");
                }
            }
            assertNotNull(holder);
        } finally {
            CameraStandIn.show(null);
            System.clearProperty(RequestInterceptor.BACKEND);
            backend.stop();
        }
    }
}
