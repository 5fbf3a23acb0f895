/*
 * Last step of the follower position lookup: reads FolTel from MyPref, asks the selectlngfol
 * script for that follower's longitude on a background thread, stores the reply under LngFol and
 * opens MapsActivity. As in the latitude step, a missing TelNum sends the user to
 * CheckTelNumActivity before any request is made. The ProgressDialog field is created in onCreate
 * and shown and dismissed by the inner task around the request; a failed request leaves this
 * screen open with a message in the web TextView.
 */
package com.dalretra.familytrackerlite3.activity;

import android.app.ProgressDialog;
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
import java.net.URLEncoder;

/***************************************************************************************************/
/*this is SelectLngFolTelActivity which is a FETCH DATA ACTIVITY; it asks the server for the LONGITUDE of the follower and saves it, (we have FollowerTelNum)*/
/***************************************************************************************************/
public class SelectLngFolTelActivity extends AppCompatActivity {
    //character constant
    private static final String MY_PREFERENCES = "MyPref";
    private static final String TEXT_DATA_KEY = "TelNum";
    private static final String TEXT_DATA_KEY2 = "FolTel";
    private static final String TEXT_DATA_KEY3 = "RegIdFolTel";
    /**
     * LngFol is the only key written here, next to the LatFol value saved by the previous step.
     */
    private static final String TEXT_DATA_KEY5 = "LngFol";
    //Class Variables
    String sTelNum;
    String sFolTel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectregidfollowing);
        /*load the TelNum and the FolTel*/
        SharedPreferences sharedPrefs = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
        sTelNum = sharedPrefs.getString(TEXT_DATA_KEY, null);
        // sTelNum serves only the check below; a null FolTel is sent as the literal text "null"
        // because of String.valueOf.
        sFolTel = sharedPrefs.getString(TEXT_DATA_KEY2, null);
        if (sTelNum == null) {
            Intent i = new Intent(this, CheckTelNumActivity.class);
            startActivity(i);
            finish();
            // Returning right after finish keeps the dialog and the request from being set up for
            // an unregistered user.
            return;
        }
        //Creation of the progress bar
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage(getString(R.string.progress_msg));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);

        // One request per creation of the activity, started without any user action.
        new BackgroundTask().execute();
    }
    //Go To the MapsActivity Interface once the longitude has been saved
    protected void GoMaps() {
        Intent i = new Intent(this, MapsActivity.class);
        startActivity(i);
    }

    private class BackgroundTask extends AsyncTask<Void, Integer, String> {
        /**
         * Bound at task construction, after setContentView has inflated the layout that holds the
         * web view.
         */
        TextView tvName = findViewById(R.id.web);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setProgress(0);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Stays null, meaning failure, unless the server replies with status 200.
            String sSelectLngFol=null;
            HttpURLConnection conn=null;
            try{
                URL url1=new URL("http://www.tracker-backend.example/Projects/CarTracker/Utilities/selectlngfol.php?FolTel=" + URLEncoder.encode(String.valueOf(sFolTel), "UTF-8"));
                conn = (HttpURLConnection) url1.openConnection();

                if(conn.getResponseCode() == 200)
                {
                    // An empty 200 body becomes "" rather than null, so it is saved under LngFol
                    // and the map still opens.
                    sSelectLngFol="";

                    InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                    BufferedReader r=new BufferedReader(new InputStreamReader(inputStream));
                    String inputLine;
                    while((inputLine = r.readLine())!= null)
                    {
                        // readLine drops newlines, so a body of "7.68" plus a line break is stored
                        // as "7.68".
                        sSelectLngFol+= inputLine;
                    }
                    inputStream.close();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Cleared on an IO error so a partly read longitude is never stored.
                sSelectLngFol=null;
            } finally {
                conn.disconnect();
            }

            return sSelectLngFol;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progress.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
            print(result);
        }
        /**
         * On null, shows the failure text and stays; otherwise saves the value and opens the map,
         * so the map screen can find both coordinates in MyPref.
         */
        protected void print(String result) {
            //No answer from the server: say so and stay here
            if (result == null) {
                tvName.setText(R.string.fetch_failed);
                return;
            }
            SharedPreferences sPref = getSharedPreferences(MY_PREFERENCES, MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString(TEXT_DATA_KEY5, result);
            editor.apply();
            // This activity stays on the back stack behind the map.
            GoMaps();
        }


    }
    ProgressDialog progress = null;
}
