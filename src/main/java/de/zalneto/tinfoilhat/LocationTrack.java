package de.zalneto.tinfoilhat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known location from Android's LocationManager, network provider first, then
 * GPS. Without an enabled provider, a permission or a fix, canGetLocation is false and
 * showSettingsAlert leads to the system's location settings.
 */
public class LocationTrack {
    /**
     * Set once in the constructor; null means no usable fix, and the settings prompt shows from
     * this context when no web view activity is open.
     */
    private final Context context;
    private Location location;

    public LocationTrack(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // GPS is asked only when the network provider gave no fix, so a network fix always
            // wins.
            if (location == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Only valid when canGetLocation() is true; location is null otherwise.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public void showSettingsAlert() {
        // The web view activity is the one in front; MainActivity stays behind it.
        Context dialogContext = TinFoilHatDate.webViewActivity != null ? TinFoilHatDate.webViewActivity : context;
        new AlertDialog.Builder(dialogContext, R.style.MyAlertDialogTheme)
                .setTitle("Standort ist aus")
                .setMessage("Bitte schalte den Standort in den Einstellungen ein.")
                .setPositiveButton("Einstellungen", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Abbrechen", null)
                .show();
    }
}
