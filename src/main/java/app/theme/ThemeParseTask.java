/*
 * Turns the theme JSON text held by the activity into ThemeData objects and installs a
 * ThemeListAdapter over them. onPreExecute, on the main thread, parses the text as one object and
 * collects each top-level value, which must itself be an object, into jsonObjects. doInBackground
 * then maps each non-empty one to a ThemeData in themes, and onPostExecute builds the adapter and
 * sets it on the activity's recycler. The same themes list goes to both the adapter and its
 * ThemeLaunchHandler.
 */
package app.theme;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.ui.ThemeData;
import com.ellafen.videoplayer.ThemeAct.ThemeActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeParseTask extends AsyncTask<Void,Void,Void>{
    public final ThemeActivity activity;

    public ThemeParseTask(ThemeActivity activity){
        this.activity=activity;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        themes.clear();
        // On a parse error a toast is shown, and jsonObjects keeps the objects already collected,
        // so the later steps work on that part only.
        try {
            JSONObject jsonObject = new JSONObject(
                    activity.themeJson.toString());
            Log.e(activity.logTag,"JsonLength : " + jsonObject.length());
            Iterator keys = jsonObject.keys();

            while(keys.hasNext()){
                JSONObject object=jsonObject.getJSONObject((String) keys.next());
                jsonObjects.add(object);
            }

        } catch (JSONException e){
            Toast.makeText(activity.activity,e.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Void doInBackground(Void[] params) {
        int index=0;
        try{
            while(index<jsonObjects.size()){
                JSONObject object=jsonObjects.get(index);
                Log.e("Theme","\ndoInBackground: "+object.toString());

                // An empty object adds no theme and raises no error.
                if(!(object.length()==0)) {
                    ThemeData theme = new ThemeData();
                    // These three values are discarded, but the keys are still required: a missing
                    // one throws and ends the loop.
                    object.getString("actionBarColor");
                    object.getString("backgroundColor");
                    object.getString("bottomBarColor");

                    // Mapping from JSON names to ThemeData fields: colorAccent→primaryColor,
                    // iconTint→iconTint, textColor→onSurfaceColor,
                    // secondarytextColor→secondaryTextColor, selectedTextColor→accentColor.
                    theme.primaryColor = object.getString("colorAccent");

                    object.getString("colorPrimary");
                    object.getString("colorPrimaryDark");
                    object.getString("dividerColor");

                    theme.iconTint = object.getString("iconTint");

                    theme.onSurfaceColor = object.getString("textColor");

                    theme.secondaryTextColor = object.getString("secondarytextColor");

                    theme.accentColor = object.getString("selectedTextColor");

                    theme.themeImage = object.getString("themeImage");

                    theme.displayName = object.getString("themeName");

                    theme.themeKey = object.getString("themeS");

                    // A missing isPremium, or one that cannot be read as a boolean, throws like
                    // the string keys.
                    theme.isDark = object.getBoolean("isPremium");

                    theme.dialogBgColor = object.getString("dialogBg");

                    themes.add(theme);
                }
                index++;
            }
        }
        catch(final Exception ex){
            // This runs on the worker thread, so the toast is shown from the main thread.
            activity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.activity,ex.toString(),Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Any exception stops the loop, so themes holds only the objects mapped before the
        // failure.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        Log.e(activity.logTag, "onPostExecute: "+themes.size());
        activity.themeAdapter = new ThemeListAdapter(activity.activity, activity.currentTheme, themes,
                                     new ThemeLaunchHandler(activity, themes));
        activity.themeRecycler.setAdapter(activity.themeAdapter);

    }


    public ArrayList<ThemeData> themes=new ArrayList<>();
    /**
     * Filled in onPreExecute and read in doInBackground; AsyncTask runs those steps in that order.
     */
    public ArrayList<JSONObject> jsonObjects=new ArrayList<>();

}
