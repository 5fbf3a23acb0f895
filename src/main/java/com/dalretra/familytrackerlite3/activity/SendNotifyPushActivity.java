/*
 * Reads the own phone number and the followed phone's registration token from the "MyPref"
 * preferences, asks the server to push a "track" message to that token, and opens the tracking
 * screen once the server answers. onCreate loads the preferences. With no own number stored, it
 * redirects to CheckTelNumActivity; otherwise it builds a non-cancelable progress dialog and
 * starts BackgroundTask. The task shows the dialog, runs the HTTP GET on a worker thread, then
 * dismisses the dialog and hands the body to print. print either shows a failure text or calls
 * GoTrack. The dialog must exist before the task runs, because onPreExecute uses it.
 */
package com.dalretra.familytrackerlite3.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalretra.familytrackerlite3.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class SendNotifyPushActivity extends AppCompatActivity {
    /**
     * Created in onCreate only when an own number is stored, and shared with BackgroundTask for
     * its whole run.
     */
    ProgressDialog progress = null;

    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "TelNum";
    String sTelNum;
    private static final String TEXT_DATA_KEY2 = "FolTel";
    String sFolTel;
    /**
     * Registration token of the followed phone; it goes into the request URL without encoding, so
     * a missing value is sent as the literal text "null".
     */
    private static final String TEXT_DATA_KEY3 = "RegIdFolTel";
    String sRegIdFolTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendnotifypush);
        // All three reads hit the same "MyPref" file; a key that was never written comes back as
        // null.
        SharedPreferences shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        sTelNum = (shared.getString(TEXT_DATA_KEY, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        sFolTel = (shared.getString(TEXT_DATA_KEY2, null));
        shared = getSharedPreferences(MY_PREFERENCES, Context.MODE_PRIVATE);
        sRegIdFolTel = (shared.getString(TEXT_DATA_KEY3, null));

        // Without an own number the user is sent to enter one; finish and return stop the dialog
        // and the request from being set up.
        if (sTelNum == null) {startActivity(new Intent(this, CheckTelNumActivity.class)); finish(); return;}

        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage(getString(R.string.progress_msg));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        // Must come after the dialog setup, because onPreExecute calls setProgress and show on it.
        new BackgroundTask().execute();

    }


    private class BackgroundTask extends AsyncTask<Void, Integer, String> {

        /**
         * This initializer runs when the task is constructed in onCreate, after setContentView, so
         * R.id.web resolves in the inflated layout.
         */
        TextView tvName = findViewById(R.id.web);

        protected void onPreExecute() {
            super.onPreExecute();
            //Update the progress bar to 0
            progress.setProgress(0);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            // Starting at null makes every path except a 200 response return null, which print
            // treats as failure; a 200 with an empty body returns "" and counts as success.
            String sget_json = null;

            //Init HttpURLConnection and URL for communication with the URL
            HttpURLConnection connection = null;
            URL url = null;

            try {

                //Specify the address for HttpURLConnection
                url = new URL("http://www.tracker-host.example/Projects/CarTracker/Utilities/track.php?token=" + sRegIdFolTel + "&title=Car%20Tracker&body=track");

                //Open the connection for url
                connection = (HttpURLConnection) url.openConnection();

                //Read the response only if the server answered OK
                if (connection.getResponseCode() == 200) {
                    // Reset to "" so the concatenation below does not begin with the text "null".
                    sget_json = "";

                    //Init InputStream and BufferedReader for reading the response
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;

                    //Read the response line by line
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine drops line breaks, so the lines are joined with no separator.
                        sget_json = sget_json + line;
                    }

                    //Close the InputStream for get data
                    inputStream.close();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // An IO error partway through reading discards any partial body, so the caller
                // still sees failure.
                sget_json = null;
            } finally {
                //we must disconnect the HttpURLConnection
                connection.disconnect();
            }
            return sget_json;
        }

        @Override
        protected void onProgressUpdate(Integer...progress) {
            // The parameter shadows the dialog field, so the dialog is reached through
            // SendNotifyPushActivity.this.
            super.onProgressUpdate(progress);
            //Update the progress bar
            SendNotifyPushActivity.this.progress.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before print so the dialog is gone on both the failure and the success
            // path.
            SendNotifyPushActivity.this.progress.dismiss();
            //Modify this method to adjust your needs
            print(s);
        }

        protected void print(String result){
            //Go to tracking only once the server has taken the request
            if (result == null) {
                // The failure text stays on this screen and nothing retries the request.
                tvName.setText(R.string.fetch_failed);
                return;
            }
            GoTrack();
        }

    }

    /**
     * TrackActivity opens on top; this activity is not finished, so Back returns here.
     */
    protected void GoTrack () {
        Intent myIntent = new Intent(this, TrackActivity.class);
        this.startActivity(myIntent);
    }

    protected void GoAssignRegId () {
        Intent myIntent = new Intent(this, AssignRegIdActivity.class);
        this.startActivity(myIntent);
    }

    protected void GoInsertDBTelNum () {
        Intent myIntent = new Intent(this, InsertDBTelNumActivity.class);
        this.startActivity(myIntent);
    }

}
