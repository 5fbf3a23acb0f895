/*
 * Shows the network-based position in two text fields. On every fix it stores the position as
 * latn/lngn and starts InsertDBLocationNetService to upload it. onCreate checks coarse permission,
 * registers for network updates and seeds the fields from the last known network location, falling
 * back to ShowLocation when there is none. onResume and onPause add and remove updates for the
 * provider picked by getBestProvider. The locationManager null checks cover the path where
 * onCreate returned early to ask for permission. The options menu opens other screens.
 */
package com.dalretra.familytrackerlite3.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalretra.familytrackerlite3.R;
import com.dalretra.familytrackerlite3.service.InsertDBLocationNetService;

public class ShowLocationActivity extends Activity implements LocationListener {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "latn";
    private static final String TEXT_DATA_KEY2 = "lngn";
    private TextView latitudeField;
    private TextView longitudeField;
    private LocationManager locationManager;
    /**
     * Chosen in onCreate and used for the onResume registration and the log line.
     */
    private String provider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showlocation);
        latitudeField =  findViewById(R.id.TextView02);
        longitudeField =  findViewById(R.id.TextView04);

        //Without the location permission ask for it, and read no location until it is granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Only coarse permission is requested here; ShowLocation asks for fine permission on
            // its own.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            return;
        }

        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Define the criteria how to select the locatioin provider -> use
        // default
        Criteria criteria = new Criteria();
        // An empty Criteria with enabledOnly false can return a provider that is currently
        // disabled.
        provider = locationManager.getBestProvider(criteria, false);

        // Network updates arrive at most every 60000 ms, and only after 10 m of movement.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);

        // The cached fix may be old; it is still treated as current.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // Initialize the location fields
        if (location != null) {
            System.out.println("Provider " + provider + " has been selected.");
            // Passing the cached fix through onLocationChanged also stores and uploads it, not
            // just displays it.
            onLocationChanged(location);
        } else {
            latitudeField.setText("Location not available");
            longitudeField.setText("Location not available");
            // ShowLocation tries GPSTracker instead; this activity stays underneath it.
            Intent myIntent = new Intent(ShowLocationActivity.this, ShowLocation.class);
            ShowLocationActivity.this.startActivity(myIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //the location manager is there only once the permission is granted
        if (locationManager != null)
            locationManager.requestLocationUpdates(provider, 400, 1, this);
    }

    /* Remove the locationlistener updates when Activity is paused */
    @Override
    protected void onPause() {
        super.onPause();
        // removeUpdates(this) drops every request made with this listener, including the network
        // one from onCreate.
        if (locationManager != null)
            locationManager.removeUpdates(this);
    }

    //Start the screen again once the location permission is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix starts an upload; with the 400 ms / 1 m request, each small movement can send
        // a new network request.
        double lat =  location.getLatitude();
        double lng =  location.getLongitude();
        String  latn = String .valueOf(lat);
        String  lngn = String .valueOf(lng);
        latitudeField.setText(String.valueOf(lat));
        longitudeField.setText(String.valueOf(lng));

        // Only latn/lngn are written, so the fence anchor set by ShowLocation stays where it was.
        SharedPreferences sharedPreferences = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEXT_DATA_KEY, latn);
        editor.apply();
        editor = sharedPreferences.edit();
        editor.putString(TEXT_DATA_KEY2, lngn);
        editor.apply();

        Intent myIntent = new Intent(ShowLocationActivity.this, InsertDBLocationNetService.class);
        ShowLocationActivity.this.startService(myIntent);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, "Disabled provider " + provider,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.GFA:
                Intent myIntentGFA = new Intent(ShowLocationActivity.this, GeoFenceActivity.class);
                ShowLocationActivity.this.startActivity(myIntentGFA);
                // Each handled item starts its screen and returns false, leaving this activity
                // open underneath.
                return false;
            case R.id.Advice:
                Intent myIntentA = new Intent(ShowLocationActivity.this, AdviceActivity.class);
                ShowLocationActivity.this.startActivity(myIntentA);
                return false;
            case R.id.Info:
                Intent myIntentI = new Intent(ShowLocationActivity.this, InfoActivity.class);
                ShowLocationActivity.this.startActivity(myIntentI);
                return false;
            case R.id.Home:
                Intent myIntentH = new Intent(ShowLocationActivity.this, CheckFollowingActivity.class);
                ShowLocationActivity.this.startActivity(myIntentH);
                return false;
            default:
                return false;
        }
    }

}
