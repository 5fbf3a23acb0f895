package com.dalretra.familytrackerlite3.activity;

import androidx.appcompat.app.AppCompatActivity;

/*AssignRegIdActivity: named only by SendNotifyPushActivity.GoAssignRegId, which nothing calls; an empty screen*/
public class AssignRegIdActivity extends AppCompatActivity {
}
