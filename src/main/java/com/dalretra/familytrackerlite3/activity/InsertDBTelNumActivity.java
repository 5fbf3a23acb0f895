package com.dalretra.familytrackerlite3.activity;

import androidx.appcompat.app.AppCompatActivity;

/*InsertDBTelNumActivity: named only by SendNotifyPushActivity.GoInsertDBTelNum, which nothing calls; an empty screen*/
public class InsertDBTelNumActivity extends AppCompatActivity {
}
