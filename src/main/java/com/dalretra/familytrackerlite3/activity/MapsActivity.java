package com.dalretra.familytrackerlite3.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

/*****************************************************************************************************************************/
/*this is MapsActivity; it shows the saved LATITUDE and LONGITUDE of the follower as text. No map is drawn: a map renderer is
  not part of this project, so the two numbers stand where the map would be*/
/*****************************************************************************************************************************/
public class MapsActivity extends AppCompatActivity {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY4 = "LatFol";
    private static final String TEXT_DATA_KEY5 = "LngFol";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showlocation);
        SharedPreferences sharedPrefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        ((TextView) findViewById(R.id.TextView02)).setText(sharedPrefs.getString(TEXT_DATA_KEY4, null));
        ((TextView) findViewById(R.id.TextView04)).setText(sharedPrefs.getString(TEXT_DATA_KEY5, null));
    }
}
