/*
 * Saves the phone number the user types into the MyPref preferences under TelNum and then opens
 * CheckDBTelNumActivity. The EditText is bound only when the Register handler runs, not in
 * onCreate. The fetch activities read the same TelNum key and redirect to CheckTelNumActivity when
 * it is absent, so this write is what lets them run their requests.
 */
package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

/*******************************************************************************************************************************************************************************/
/*this is RegisterTelNumActivity which is a SET TELPHON NUMBER; working with CheckDBTelNumActivity class, this activity ask to insert the telefon number to setup the application */
/*******************************************************************************************************************************************************************************/
public class RegisterTelNumActivity extends AppCompatActivity {

    /**
     * Preferences file name shared with the fetch activities; a different name here would put
     * TelNum where they never look.
     */
    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "TelNum";

    //Class Variables
    EditText etEditInsTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registertelnum);
    }


    /**
     * The text is stored exactly as typed, with no trimming or check; an empty field saves "",
     * which is non-null and so passes the TelNum null checks elsewhere.
     */
    public void Register(View view) {
        //Link Java code variable etEditInsTel to the interface object when the register button is clicked
        etEditInsTel = findViewById(R.id.EditInsTel);
        //get the TelNum that is inserted by the user
        String sInsTel = etEditInsTel.getText().toString();
        //This creates an instance of the shared preferences
        SharedPreferences sPref = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        //This creates an editor that allows you to change the contents of the shared preferences
        SharedPreferences.Editor editor = sPref.edit();
        //Save the contents in the shared preferences with the key string TEXT_DATA_KEY and the value sInsTel
        editor.putString(TEXT_DATA_KEY, sInsTel);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // any later read of MyPref in this process already sees the number.
        editor.apply();
        //Go To the CheckDBTelNumActivity Interface
        Intent i = new Intent(this, CheckDBTelNumActivity.class);
        startActivity(i);
    }
}
