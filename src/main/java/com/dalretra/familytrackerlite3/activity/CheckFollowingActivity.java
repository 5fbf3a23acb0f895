package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.service.UpdateAlarmManagerService;

/*************************************************************************************************************************************/
/*this is CheckFollowingActivity which is the HOME; it schedules the position updates, then asks for a Follower or goes on to locate it*/
/*************************************************************************************************************************************/
public class CheckFollowingActivity extends AppCompatActivity {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY2 = "FolTel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, UpdateAlarmManagerService.class));
        SharedPreferences sharedPrefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        String sFolTel = sharedPrefs.getString(TEXT_DATA_KEY2, null);
        if (sFolTel == null) {
            Intent i = new Intent(this, NoteInsertFollowingActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(this, SelectRegIdFollowingActivity.class);
            startActivity(i);
        }
    }
}
