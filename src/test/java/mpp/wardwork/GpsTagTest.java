/*
 * Checks how MainActivity.getGPSTags builds its "latitude,longitude" tag from LocationHelper's
 * provider order: GPS needs fine permission, the network needs coarse permission, and with neither
 * provider on the result is a "0,0" tag plus the settings dialog. Permissions are granted before
 * start, and providers and fixes are set after it.
 */
package mpp.wardwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GpsTagTest extends AppTest {
    private static Location at(double latitude, double longitude) {
        // Marked as a GPS fix even when handed to the network provider; only its coordinates are
        // read.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Providers are switched after the activity starts, so they take effect on the next getGPSTags
     * call rather than at startup.
     */
    private static LocationManager providers(MainActivity activity, boolean gps, boolean network) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return lm;
    }

    @Test
    public void gpsTagIsTheLastKnownLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = startLoggedIn();
        LocationManager lm = providers(activity, true, false);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(10.5, 76.25));
        assertEquals("10.5,76.25", activity.getGPSTags());
        // The second fix shows up on the next call, so each call reads the location afresh. 77.0
        // keeps its ".0" because the double is printed as it is.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(8.25, 77.0));
        assertEquals("8.25,77.0", activity.getGPSTags());
    }

    @Test
    public void withGpsOffTheNetworkGivesTheTag() {
        // Only coarse permission is granted, so GPS would be skipped even if it were on, leaving
        // the network as the sole source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = startLoggedIn();
        LocationManager lm = providers(activity, false, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(9.75, 76.5));
        assertEquals("9.75,76.5", activity.getGPSTags());
    }

    @Test
    public void withEveryProviderOffItOffersTheSettings() {
        MainActivity activity = startLoggedIn();
        providers(activity, false, false);
        // With no permission and no provider the tag is "0,0" rather than "0.0,0.0", so this case
        // is not built by printing LocationHelper's 0 doubles.
        assertEquals("0,0", activity.getGPSTags());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click handler run before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
