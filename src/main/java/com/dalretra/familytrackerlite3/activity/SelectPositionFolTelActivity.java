/*
 * Shows the activity_alertfolnotreg layout and at once starts SelectLatFolTelActivity to begin
 * fetching the follower's position; it is not finished, so Back from the latitude step returns to
 * this screen.
 */
package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

public class SelectPositionFolTelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alertfolnotreg);
        /*go on to fetch the position of the follower, starting with the latitude*/
        Intent SelectLatFolTel = new Intent(this,SelectLatFolTelActivity.class);
        startActivity(SelectLatFolTel);
    }
}
