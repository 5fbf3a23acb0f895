package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/***********************************************************************************************************************************/
/*this is CheckTelNumActivity which is the FIRST ACTIVITY; without a saved TelNum it asks for one, else it goes on to the Follower*/
/***********************************************************************************************************************************/
public class CheckTelNumActivity extends AppCompatActivity {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "TelNum";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPrefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        String sTelNum = sharedPrefs.getString(TEXT_DATA_KEY, null);
        if (sTelNum == null) {
            Intent i = new Intent(this, RegisterTelNumActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(this, CheckFollowingActivity.class);
            startActivity(i);
        }
    }
}
