package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

/**********************************************************************************************/
/*this is InsertFollowingActivity which is a SET FOLLOWER NUMBER; it saves the telephone number of the Follower*/
/**********************************************************************************************/
public class InsertFollowingActivity extends AppCompatActivity {

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY2 = "FolTel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insertfollowing);
    }

    public void InsertFollowing(View view) {
        EditText etEditInsFol = findViewById(R.id.EditInsFol);
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE).edit();
        editor.putString(TEXT_DATA_KEY2, etEditInsFol.getText().toString());
        editor.apply();
        //Go To the CheckFollowingActivity Interface
        Intent i = new Intent(this, CheckFollowingActivity.class);
        startActivity(i);
    }
}
