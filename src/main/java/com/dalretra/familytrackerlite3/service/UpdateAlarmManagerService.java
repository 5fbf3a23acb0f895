/*
 * Schedules a one-shot broadcast to MyReceiver_BroadNoti five minutes ahead and starts
 * UpdateLocationPosService. Request code 0 and flags 0 reuse the same PendingIntent on every
 * start, so each call replaces the previously set alarm instead of adding another.
 */
package com.dalretra.familytrackerlite3.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

public class UpdateAlarmManagerService extends Service {


    private PendingIntent pendingIntent;


    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {        
        Calendar cal = Calendar.getInstance();
        // Example: a start at 10:00 sets the trigger for 10:05 wall-clock time.
        cal.add(Calendar.MINUTE, 5);
 
        // Create a PendingIntent to be triggered when the alarm goes off
        pendingIntent = PendingIntent.getBroadcast(this, 0,
            new Intent(this, MyReceiver_BroadNoti.class), 0);       
        
        // One-shot alarm five minutes from now
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so a sleeping device gets the
        // broadcast at its next wakeup after the trigger time.
        alarm.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);

        startService(new Intent(getBaseContext(), UpdateLocationPosService.class));

        return START_NOT_STICKY;
    }
}
