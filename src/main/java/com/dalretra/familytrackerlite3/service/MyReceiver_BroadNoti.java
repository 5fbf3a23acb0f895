/*
 * Starts InsertDBLocationNetService whenever its broadcast arrives, such as the alarm set by
 * UpdateAlarmManagerService, so each delivery uploads the last stored position.
 */
package com.dalretra.familytrackerlite3.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver_BroadNoti extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, InsertDBLocationNetService.class));
    }
}
