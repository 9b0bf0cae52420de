/*
 * Reads one last-known fix when constructed and exposes it as latitude and longitude, along with a
 * flag saying whether any location provider is switched on. It also offers a dialog that sends the
 * user to the system location settings. Nothing refreshes the fix later, so a newer position needs
 * a new helper.
 */
package storage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The last known location for a form's GPS tag, read once when the helper is made: from the GPS
 * provider, else from the network provider, whichever is enabled and permitted.
 */
public class LocationHelper {
    private final Context context;
    private boolean canGetLocation;
    private Location location;

    /**
     * GPS is tried first, and the network provider is asked only when no GPS fix was found, so an
     * enabled GPS with no stored location still falls through. Example: fine permission, GPS on
     * with no last fix, and network on gives the network fix.
     */
    public LocationHelper(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Fine permission counts as coarse too, so granting only ACCESS_FINE_LOCATION is enough
        // for both providers.
        boolean coarse = fine || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Set from provider state alone, so it can be true while permission is missing and the
            // coordinates read 0.
            canGetLocation = true;
            if (fine) location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            canGetLocation = true;
            if (location == null && coarse) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0 stands for no fix, which cannot be told apart from a real reading at 0 degrees.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /**
     * Uses the constructor's context both to build the dialog and to launch the settings screen
     * from its positive button; the negative button only closes the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("GPS settings");
        builder.setMessage("Location is not enabled. Open the location settings?");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
