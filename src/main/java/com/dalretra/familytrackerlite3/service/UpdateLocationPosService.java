package com.dalretra.familytrackerlite3.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.dalretra.familytrackerlite3.activity.GPSTracker;

public class UpdateLocationPosService extends Service {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY2 = "latn";
    private static final String TEXT_DATA_KEY3 = "lngn";

    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        //Save the current position for the next InsertDBLocationNetService
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            SharedPreferences sharedPreferences = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(TEXT_DATA_KEY2, String.valueOf(gps.getLatitude()));
            editor.putString(TEXT_DATA_KEY3, String.valueOf(gps.getLongitude()));
            editor.apply();
        }
        return START_NOT_STICKY;
    }
}
