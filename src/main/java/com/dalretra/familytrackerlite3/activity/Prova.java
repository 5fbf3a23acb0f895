/*
 * Test screen: when its start handler fires, it fetches a backend script over plain HTTP on a
 * background thread and prints the raw reply in the web TextView. The ProgressDialog built in
 * onCreate is shown in onPreExecute and dismissed in onPostExecute, so start must only run after
 * onCreate has created it.
 */
package com.dalretra.familytrackerlite3.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

public class Prova extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prova);
        // Built once and reused by every run; setCancelable(false) keeps the user from closing it
        // while a request is in flight.
        progress = new ProgressDialog(this);
        progress.setMax(100);
        progress.setMessage(getString(R.string.progress_msg));
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
    }

    public void start(View v) {
        // A new task is created on each tap because an AsyncTask instance can be executed only
        // once.
        new BackgroundTask().execute();
    }

    private class BackgroundTask extends AsyncTask<Void, Integer, String> {
        /**
         * Initialised when the task object is constructed on the UI thread, which is after
         * setContentView, so the view exists for onPostExecute.
         */
        TextView tvName = findViewById(R.id.web);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setProgress(0);
            progress.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The query always sends Switch=0; the value is fixed here and not taken from the UI.
            int Switch= 0;

            // Starting from an empty string means a non-200 status or an IO failure returns "", so
            // the TextView is simply cleared.
            String sResult="";
            HttpURLConnection conn=null;
            try{
                URL url1=new URL("http://www.switch-backend.example/Other/PowerSwitch/provaselectandpost.php?Switch=" + Switch);
                conn = (HttpURLConnection) url1.openConnection();

                if(conn.getResponseCode() == 200)
                {

                    InputStream inputStream = new BufferedInputStream(conn.getInputStream());
                    BufferedReader r= new BufferedReader(new InputStreamReader(inputStream));


                    String inputLine;
                    while((inputLine = r.readLine())!= null){
                        // readLine drops line breaks, so a two-line reply "on" and "off" is shown
                        // as "onoff".
                        sResult+=inputLine;
                    }
                    inputStream.close();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                conn.disconnect();
            }
            return sResult;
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
            tvName.setText(result);
        }
    }

    ProgressDialog progress = null;
}
