package com.dalretra.familytrackerlite3.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

public class TrackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
    }
}
