package com.dalretra.familytrackerlite3;

import static com.dalretra.familytrackerlite3.ScreensTest.next;
import static com.dalretra.familytrackerlite3.ScreensTest.prefs;
import static com.dalretra.familytrackerlite3.ScreensTest.runService;
import static com.dalretra.familytrackerlite3.ScreensTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dalretra.familytrackerlite3.activity.CheckTelNumActivity;
import com.dalretra.familytrackerlite3.activity.GeoFenceActivity;
import com.dalretra.familytrackerlite3.activity.ShowLocation;
import com.dalretra.familytrackerlite3.activity.ShowLocationActivity;
import com.dalretra.familytrackerlite3.service.CheckGeoFenceService;
import com.dalretra.familytrackerlite3.service.InsertDBLocationNetService;
import com.dalretra.familytrackerlite3.service.SendNotifyPushService;
import com.dalretra.familytrackerlite3.service.UpdateAlarmManagerService;
import com.dalretra.familytrackerlite3.service.UpdateLocationPosService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/* The own position by GPS and by network, the geofence and the scheduled update */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    private void fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).setProviderEnabled(provider, true);
        shadowOf(locationManager).setLastKnownLocation(provider, location);
    }

    @Before
    public void grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private String nextService() {
        Intent next = shadowOf(app).getNextStartedService();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void gpsFixIsSavedAsPositionAndFenceCentreAndSent() {
        fix(LocationManager.GPS_PROVIDER, 45.46, 9.19);
        start(ShowLocation.class, null);
        assertEquals("45.46", prefs().getString("latn", null));
        assertEquals("9.19", prefs().getString("lngn", null));
        assertEquals("45.46", prefs().getString("latnf", null));
        assertEquals("9.19", prefs().getString("lngnf", null));
        assertEquals(InsertDBLocationNetService.class.getName(), nextService());

        fix(LocationManager.GPS_PROVIDER, 0, 9.19);
        assertEquals(CheckTelNumActivity.class.getName(), next(start(ShowLocation.class, null)));
    }

    @Test
    public void noProviderOnAsksToTurnLocationOnInTheSettings() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShowLocation screen = start(ShowLocation.class, null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(prefs().getString("latn", null));
    }

    @Test
    public void networkFixIsShownSavedAndSentElseGpsIsTried() {
        fix(LocationManager.NETWORK_PROVIDER, 41.9, 12.5);
        ShowLocationActivity screen = start(ShowLocationActivity.class, null);
        assertEquals("41.9", ((TextView) screen.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("12.5", ((TextView) screen.findViewById(R.id.TextView04)).getText().toString());
        assertEquals("41.9", prefs().getString("latn", null));
        assertEquals("12.5", prefs().getString("lngn", null));
        assertEquals(InsertDBLocationNetService.class.getName(), nextService());

        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        screen = start(ShowLocationActivity.class, null);
        assertEquals("Location not available", ((TextView) screen.findViewById(R.id.TextView02)).getText().toString());
        assertEquals(ShowLocation.class.getName(), next(screen));
    }

    @Test
    public void withoutThePermissionNoPositionIsReadUntilItIsGrantedThenTheScreenStartsAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(LocationManager.GPS_PROVIDER, 45.46, 9.19);
        fix(LocationManager.NETWORK_PROVIDER, 41.9, 12.5);
        runService(UpdateLocationPosService.class);
        ShowLocation gpsScreen = start(ShowLocation.class, null);
        ShowLocationActivity screen = start(ShowLocationActivity.class, null);
        assertNull(prefs().getString("latn", null));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(gpsScreen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        grantLocation();
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("41.9", prefs().getString("latn", null));
    }

    @Test
    public void geoFenceActivityArmsTheFenceAndFixesItsCentre() {
        assertEquals(ShowLocation.class.getName(), next(start(GeoFenceActivity.class, null)));
        assertEquals("true", prefs().getString("GFA", null));
    }

    @Test
    public void geoFenceAlarmsOnlyWhenArmedAndMoreThanTheMarginAway() {
        prefs().edit().putString("latnf", "45.00").putString("lngnf", "9.00")
                .putString("latn", "45.015").putString("lngn", "8.985").putString("GFA", "true").commit();
        runService(CheckGeoFenceService.class);
        assertNull(nextService());
        assertEquals("true", prefs().getString("GFA", null));

        prefs().edit().putString("lngn", "9.03").putString("GFA", "false").commit();
        runService(CheckGeoFenceService.class);
        assertNull(nextService());

        prefs().edit().putString("GFA", "true").commit();
        runService(CheckGeoFenceService.class);
        assertEquals(SendNotifyPushService.class.getName(), nextService());
        assertEquals("false", prefs().getString("GFA", null));
    }

    @Test
    public void scheduledUpdateSavesThePositionAndAlarmsInFiveMinutesToSendIt() throws Exception {
        fix(LocationManager.GPS_PROVIDER, 45.46, 9.19);
        long now = System.currentTimeMillis();
        runService(UpdateAlarmManagerService.class);
        assertEquals(UpdateLocationPosService.class.getName(), nextService());
        runService(UpdateLocationPosService.class);
        assertEquals("45.46", prefs().getString("latn", null));
        assertEquals("9.19", prefs().getString("lngn", null));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 5 * 60 * 1000) < 60 * 1000);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InsertDBLocationNetService.class.getName(), nextService());
    }
}
