/*
 * onPreExecute, on the main thread, opens the resource, wraps it in a UTF-8 reader and replaces
 * themeJson with an empty builder. doInBackground appends every line, and onPostExecute starts
 * parsing only once reading has finished.
 */
package app.theme;

import android.os.AsyncTask;
import android.widget.Toast;

import com.ellafen.videoplayer.R;
import com.ellafen.videoplayer.ThemeAct.ThemeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads the raw themes resource into activity.themeJson, then hands off to ThemeParseTask.
 */
public class ThemeReadTask extends AsyncTask<Void,Void,Void>{
     public final ThemeActivity activity;
     
     public ThemeReadTask(ThemeActivity activity){
         this.activity=activity;
     }

     @Override
     protected void onPreExecute() {
         super.onPreExecute();

         inputStream =activity.activity.getResources().openRawResource(R.raw.themes);
         try {
             reader = new BufferedReader(
                     new InputStreamReader(inputStream, "UTF-8"));
         }catch(UnsupportedEncodingException ex){
             Toast.makeText(activity.activity,ex.toString(),Toast.LENGTH_SHORT).show();
         }

         activity.themeJson = new StringBuilder();
     }

     @Override
     protected Void doInBackground(Void... params) {
         try {

             // readLine drops line terminators, so themeJson holds the lines joined with no
             // separator.
             while ((lastLine = reader.readLine()) != null) {
                 activity.themeJson.append(lastLine);
             }
         }
         catch(IOException ex){
             Toast.makeText(activity.activity,ex.toString(),Toast.LENGTH_SHORT).show();
         }

         return null;
     }

     @Override
     protected void onPostExecute(Void result) {
         super.onPostExecute(result);
         // Runs on the main thread after doInBackground returns, so ThemeParseTask sees the
         // complete text.
         new ThemeParseTask(activity).execute();
     }

     public InputStream inputStream;
     public BufferedReader reader;
     /**
      * Holds the most recent line read; null once the resource is exhausted.
      */
     public String lastLine;

}
