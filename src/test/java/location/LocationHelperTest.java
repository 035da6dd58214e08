/*
 * Checks LocationHelper's use of the platform location service under Robolectric. The privacy flag
 * is set, and a first call without the location permission must invoke the permission callback.
 * The test then grants fine location, enables the GPS provider and simulates a fix. A second call
 * must report that latitude to its callback and leave the longitude readable from the helper.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.util.AppContextHolder;
import app.util.SpUtils;
import kotlin.Unit;

/** The system location service gives the position that the location provider reports, and LocationHelper keeps it. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void positionComesFromTheSystemProviderOncePermitted() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag's key combines a fixed prefix with the app's version name, so it must be built
        // the same way the app reads it.
        SpUtils.putBoolean(app, "FIRST_INSTALL_PRIVACY" + AppContextHolder.getVersionName(app), true);
        AtomicBoolean askedForPermission = new AtomicBoolean();
        // The callbacks are Kotlin function types, so each Java lambda returns Unit.INSTANCE. No
        // permission has been granted yet, so this call can only reach the permission callback.
        LocationHelper.INSTANCE.locateWithService(app, "local", (lat, lon, info) -> Unit.INSTANCE, () -> {
            askedForPermission.set(true);
            return Unit.INSTANCE;
        });
        assertTrue(askedForPermission.get());

        // Permission, provider state and the simulated fix must all be in place before the second
        // call, which reads the position at once.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.95);
        here.setLongitude(118.75);
        Shadows.shadowOf(manager).simulateLocation(here);

        AtomicReference<Double> latitude = new AtomicReference<>();
        LocationHelper.INSTANCE.locateWithService(app, "local", (lat, lon, info) -> {
            latitude.set(lat);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        // The callback has run by the time locateWithService returns: 30.95 is asserted right
        // after the call without any waiting.
        assertEquals(30.95, latitude.get(), 1e-9);
        // The longitude, 118.75, is read back from the helper itself, which shows it keeps the
        // last position it reported.
        assertEquals(118.75, LocationHelper.INSTANCE.getLongitude(), 1e-9);
    }
}
