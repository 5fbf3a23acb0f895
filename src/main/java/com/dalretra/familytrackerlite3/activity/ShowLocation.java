/*
 * Takes a single fix from GPSTracker once fine location permission is held. The fix is stored both
 * as the current position (latn/lngn) and as the geofence anchor (latnf/lngnf), and
 * InsertDBLocationNetService is then started to upload it. A fix whose latitude is exactly 0 opens
 * CheckTelNumActivity instead. When no location source is available, GPSTracker's settings alert
 * is shown. Granting the permission recreates the activity so onCreate runs again.
 */
package com.dalretra.familytrackerlite3.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalretra.familytrackerlite3.R;
import com.dalretra.familytrackerlite3.service.InsertDBLocationNetService;

public class ShowLocation extends Activity {

    // GPSTracker class
    GPSTracker gps;
    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "latn";
    private static final String TEXT_DATA_KEY2 = "lngn";
    /**
     * latnf/lngnf are the fence centre that CheckGeoFenceService compares against; writing them
     * here moves the fence to the current spot.
     */
    private static final String TEXT_DATA_KEY11 = "latnf";
    private static final String TEXT_DATA_KEY12 = "lngnf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //Without the location permission ask for it, and read no location until it is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            // Until the user answers the permission request, the layout stays shown with no fix
            // read.
            return;
        }
        gps = new GPSTracker(ShowLocation.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            // Only a non-zero latitude is stored; a value of exactly 0.0 takes the else branch.
            if (latitude != 0) {
                String  latn = String .valueOf(latitude );
                String  lngn = String .valueOf(longitude);

                // Values are stored as String.valueOf text, for example 45.4642 becomes "45.4642",
                // which CheckGeoFenceService parses back with Double.parseDouble.
                SharedPreferences sharedPreferences = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(TEXT_DATA_KEY, latn);
                editor.apply();
                editor = sharedPreferences.edit();
                editor.putString(TEXT_DATA_KEY11, latn);
                editor.apply();
                editor = sharedPreferences.edit();
                editor.putString(TEXT_DATA_KEY2, lngn);
                editor.apply();
                editor = sharedPreferences.edit();
                editor.putString(TEXT_DATA_KEY12, lngn);
                editor.apply();

                // The service reads latn/lngn from preferences, so the writes must come first;
                // apply updates the in-memory preferences at once, so the service sees them even
                // before the disk write.
                Intent myIntent = new Intent(ShowLocation.this, InsertDBLocationNetService.class);
                ShowLocation.this.startService(myIntent);


            }
            else {
                Intent myIntent = new Intent(ShowLocation.this, CheckTelNumActivity.class);
                ShowLocation.this.startActivity(myIntent);

            }
        }
        else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }
    }

    //Start the screen again once the location permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial leaves the screen without a location and
        // nothing asks again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }
}
