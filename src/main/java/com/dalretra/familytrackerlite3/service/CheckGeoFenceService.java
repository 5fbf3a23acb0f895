/*
 * When the geofence flag "GFA" holds "true", compares the current stored position (latn/lngn) with
 * the fence anchor (latnf/lngnf). If either axis differs by more than 0.02 degrees, it disarms the
 * flag and starts SendNotifyPushService. InsertDBLocationNetService starts it after each upload.
 * The work runs on the main thread and returns START_NOT_STICKY.
 */
package com.dalretra.familytrackerlite3.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Objects;

public class CheckGeoFenceService extends Service {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "TelNum";
    String sTelNum;
    private static final String TEXT_DATA_KEY2 = "latn";
    String slatn;
    private static final String TEXT_DATA_KEY3 = "lngn";
    String slngn;
    String regId;
    private static final String TEXT_DATA_KEY11 = "latnf";
    String slatnf;
    private static final String TEXT_DATA_KEY12 = "lngnf";
    String slngnf;
    private static final String TEXT_DATA_KEY21 = "GFA";
    String sGFA;

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        sTelNum = (shared.getString(TEXT_DATA_KEY, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        slatn = (shared.getString(TEXT_DATA_KEY2, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        slngn = (shared.getString(TEXT_DATA_KEY3, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        slatnf = (shared.getString(TEXT_DATA_KEY11, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        slngnf = (shared.getString(TEXT_DATA_KEY12, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        sGFA = (shared.getString(TEXT_DATA_KEY21, null));
        // Objects.equals treats a missing flag (null) as not armed, without throwing.
        if (Objects.equals(sGFA, "true")) {
            // With the flag armed, all four keys must hold numeric text; parseDouble throws on
            // null or malformed input.
            double latn = Double.parseDouble( slatn );
            double lngn = Double.parseDouble( slngn );
            double latnf = Double.parseDouble( slatnf );
            double lngnf = Double.parseDouble( slngnf );

            // Alarm once the current position leaves the fence around the stored one
            if ( (latn > latnf + 0.02) || ( latn < latnf - 0.02) || ( lngn > lngnf + 0.02) || ( lngn < lngnf - 0.02)) {
                SharedPreferences sharedPreferences = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Disarming before the push means later uploads do not repeat the alarm until
                // something sets "GFA" to "true" again.
                editor.putString(TEXT_DATA_KEY21, "false");
                editor.apply();

                startService(new Intent(getBaseContext(), SendNotifyPushService.class));
            }
        }
        return START_NOT_STICKY;
    }
}
