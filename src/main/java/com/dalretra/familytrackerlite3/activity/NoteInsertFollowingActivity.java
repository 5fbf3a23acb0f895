/*
 * Shows a fixed note screen with a button that opens InsertFollowingActivity, plus the shared
 * options menu that jumps to CheckFollowingActivity, GeoFenceActivity, AdviceActivity or
 * InfoActivity. Nothing is loaded or stored here. Each navigation starts a new activity on top of
 * this one without finishing it, so Back returns to the note.
 */
package com.dalretra.familytrackerlite3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

/***********************************************************************************************************************************************/
/*this is NoteInsertFollowingActivity which is a SHOW MESSAGE ACTIVITY; it shows a note and lets the user go on to insert a Follower*/
/***********************************************************************************************************************************************/
public class NoteInsertFollowingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noteinsertfollowing);
    }

    /**
     * Returning true makes the inflated main menu visible; every id handled below must exist in
     * that menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Each matched id starts its activity, then false is returned for every item, handled or not;
     * ids outside the switch do nothing here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.Home:
                Intent h = new Intent(this, CheckFollowingActivity.class);
                startActivity(h);
                break;
            case R.id.GFA:
                Intent g = new Intent(this, GeoFenceActivity.class);
                startActivity(g);
                break;
            case R.id.Advice:
                Intent a = new Intent(this, AdviceActivity.class);
                startActivity(a);
                break;
            case R.id.Info:
                Intent i = new Intent(this, InfoActivity.class);
                startActivity(i);
                break;
        }
        return false;
    }

    /**
     * Public with a single View parameter, the signature an XML onClick attribute needs; the view
     * argument itself is not read.
     */
    public void InsertFollowing(View view) {
            Intent insI = new Intent(this, InsertFollowingActivity.class);
            startActivity(insI);

    }
}
