/*
 * Holds app-wide static storage paths and a shared native ad slot, converts dp to pixels, and
 * reads theme definitions from the raw themes JSON resource. Both theme loaders read the whole
 * resource into one string, pick one named theme object, and copy its colour, image, name and flag
 * values into a ThemeData. loadCurrentTheme does this at once, using the saved DEFAULT_THEME
 * preference. loadThemeAsync splits the same work across the phases of an AsyncTask and reports
 * the outcome through a MediaCallback.
 */
package app.mediautil;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;

import com.ellafen.videoplayer.R;

import app.prefs.AppPreferences;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.ui.ThemeData;

import app.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Objects;

import org.json.JSONObject;

public class AppPaths {

    public static int pendingCount =0;
    /**
     * Computed once when the class loads, as the external storage root plus a separator and the
     * folder name; the download folder is resolved under it.
     */
    public static String appDirectory = Environment.getExternalStorageDirectory().toString() +
            File.separator + "Video Player";
    public static String mp3Folder = "Mp3Convert";
    public static String downloadFolder = "Downloads";

    public static UnifiedNativeAd nativeAd;

    public static int dpToPx(Context context, int dp) {
        // applyDimension multiplies by the display density and the int cast truncates, so 5 dp at
        // density 1.5 gives 7.5, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static String getDownloadFolder() {

        File downloadDir = new File(appDirectory, downloadFolder);
        // Creates the folder and any missing parents on the first call. The returned path is built
        // from the same two parts whether or not mkdirs succeeds.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return appDirectory + File.separator + downloadFolder;
    }

    public static ThemeData loadCurrentTheme(Context context) {
        ThemeData themeData = new ThemeData();
        InputStream is = context.getResources().openRawResource(R.raw.themes);
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine strips line breaks, so the lines are concatenated with no separator before
            // parsing.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            JSONObject json = new JSONObject(builder.toString());
            AppPreferences preferences = AppPreferences.getInstance(context);
            Objects.requireNonNull(AppPreferences.getInstance(context));
            String savedTheme = preferences.getString("DEFAULT_THEME");
            // An empty saved value selects the themeBlack entry. Any other value must name a
            // top-level key, or getJSONObject throws and the catch below returns the blank
            // ThemeData.
            if (!savedTheme.equals("")) {
                json = json.getJSONObject(savedTheme);
            } else {
                json = json.getJSONObject("themeBlack");
            }
            // Every getString and getBoolean below throws when its key is missing, including the
            // colours that are not copied into themeData. A theme that lacks any of these keys
            // therefore leaves themeData filled only up to that point.
            if (json != null && json.length()!=0) {
                String actionBarColor = json.getString("actionBarColor");
                String backgroundColor = json.getString("backgroundColor");
                String bottomBarColor = json.getString("bottomBarColor");
                String colorAccent = json.getString("colorAccent");
                themeData.primaryColor = colorAccent;
                String colorPrimary = json.getString("colorPrimary");
                String colorPrimaryDark = json.getString("colorPrimaryDark");
                String dividerColor = json.getString("dividerColor");
                String iconTint = json.getString("iconTint");
                themeData.iconTint = iconTint;
                String itemTextColor = json.getString("textColor");
                themeData.onSurfaceColor = itemTextColor;
                String otherTextColor = json.getString("secondarytextColor");
                themeData.secondaryTextColor = otherTextColor;
                String selectedTextColor = json.getString("selectedTextColor");
                themeData.accentColor = selectedTextColor;
                String themeImage = json.getString("themeImage");
                themeData.themeImage = themeImage;
                String themeName = json.getString("themeName");
                themeData.displayName = themeName;
                String themeKey = json.getString("themeS");
                themeData.themeKey = themeKey;
                Boolean isPremium = json.getBoolean("isPremium");

                // The isDark field takes the JSON isPremium value.
                themeData.isDark = isPremium;
                String dialogBg = json.getString("dialogBg");
                themeData.dialogBgColor = dialogBg;

            }
        }catch (Exception e){
            // Any failure, whether I/O, an unknown theme or a missing key, is only logged, and the
            // caller still receives a ThemeData object.
            Log.e("ThemeException", StringUtils.newBuilder("getCurrentTheme: ").append(e.toString()).toString());
        }


        return themeData;

    }

    public static void loadThemeAsync(final Context context, final String themeName, final MediaCallback callback) {

        // onPreExecute opens the resource on the calling thread and doInBackground only reads
        // lines. onPostExecute parses the text and invokes the callback back on the main thread,
        // so the callback methods may touch views.
        new AsyncTask<Void, Void, Void>() {
            // These fields carry the stream, the reader and the text read so far between the three
            // AsyncTask phases.
            InputStream is;
            BufferedReader reader;
            String line;
            StringBuilder builder;
            JSONObject json;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                is = context.getResources().openRawResource(R.raw.themes);
                try {
                    reader = new BufferedReader(
                            new InputStreamReader(is, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                builder = new StringBuilder();
            }

            @Override
            protected Void doInBackground(Void... params) {


                try {
                    // An IOException is printed and leaves builder holding whatever was read;
                    // onPostExecute then parses that text as it is.
                    while ((line = reader.readLine()) != null) {

                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    json = new JSONObject(builder.toString());

                    // A themeName missing from the file throws and is reported through
                    // onThemeLoadFailed.
                    json = json.getJSONObject(themeName);
                    Log.e("Theme", "onPostExecute: " + json.toString());
                    if (json != null && json.length()!=0) {
                        ThemeData themeData =new ThemeData();

                        String actionBarColor = json.getString("actionBarColor");

                        String backgroundColor = json.getString("backgroundColor");
                        String bottomBarColor = json.getString("bottomBarColor");
                        String colorAccent = json.getString("colorAccent");
                        themeData.primaryColor = colorAccent;
                        String colorPrimary = json.getString("colorPrimary");
                        String colorPrimaryDark = json.getString("colorPrimaryDark");
                        String dividerColor = json.getString("dividerColor");
                        String iconTint = json.getString("iconTint");
                        themeData.iconTint = iconTint;
                        String itemTextColor = json.getString("textColor");
                        themeData.onSurfaceColor = itemTextColor;
                        String otherTextColor = json.getString("secondarytextColor");
                        themeData.secondaryTextColor = otherTextColor;
                        String selectedTextColor = json.getString("selectedTextColor");
                        themeData.accentColor = selectedTextColor;
                        String themeImage = json.getString("themeImage");
                        themeData.themeImage = themeImage;

                        String themeName = json.getString("themeName");
                        themeData.displayName = themeName;
                        String themeKey = json.getString("themeS");
                        themeData.themeKey = themeKey;
                        Boolean isPremium = json.getBoolean("isPremium");

                        themeData.isDark = isPremium;
                        String dialogBg = json.getString("dialogBg");
                        themeData.dialogBgColor = dialogBg;

                        // When the theme's isPremium value is true and the preferences report a
                        // non-free app, the callback gets a new blank ThemeData instead of the
                        // parsed one. In every other case it gets the parsed theme.
                        if (themeData.isDark && !AppPreferences.getInstance(context).isFreeApp()){
                            callback.onThemeLoaded(new ThemeData());
                        }else {
                            callback.onThemeLoaded(themeData);

                        }
                    } else {
                        // Failures are reported through onThemeLoadFailed with a message, never
                        // through onThemeLoaded.
                        callback.onThemeLoadFailed("Null json");
                    }

                } catch (Exception e) {
                    Log.e("Theme", "onPostExecute: ",e );
                    // Parse errors and missing keys also end up here, so onThemeLoadFailed
                    // receives the exception text.
                    callback.onThemeLoadFailed(e.toString());


                }

            }
        }.execute();


    }



}
