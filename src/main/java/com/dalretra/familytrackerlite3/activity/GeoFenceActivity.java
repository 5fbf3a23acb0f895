package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/******************************************************************************************************************/
/*this is GeoFenceActivity; it arms the GeoFence and lets ShowLocation fix its centre at the current position*/
/******************************************************************************************************************/
public class GeoFenceActivity extends AppCompatActivity {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY21 = "GFA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE).edit();
        editor.putString(TEXT_DATA_KEY21, "true");
        editor.apply();
        Intent i = new Intent(this, ShowLocation.class);
        startActivity(i);
    }
}
