package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/************************************************************************************************/
/*this is CheckDBTelNumActivity; once the TelNum is registered it goes on to CheckFollowingActivity*/
/************************************************************************************************/
public class CheckDBTelNumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, CheckFollowingActivity.class);
        startActivity(i);
    }
}
