/*
 * Opens the app's private SharedPreferences when the process starts and keeps them in static
 * fields, so activities can read and write the "name" flag without a Context. onCreate must run
 * before prefs or prefsEditor are used, and Android runs the Application's onCreate before any
 * activity's.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.lantelix.mitronvideo.indianapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppController extends Application {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Returns "no" when no value was ever stored.
     */
    public static String getUserName() {
        return prefs.getString("name",  "no");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference file is named after the app_name string resource.
        String id = getString(R.string.app_name);
        prefs = getSharedPreferences(id, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df.format(mCalendar.getTime());
        // The current day as a yyyyMMdd number, compared with a fixed number of the same form; the
        // outcome is only logged.
        long cdate = Long.parseLong(formattedDate);
        long ldate = Long.parseLong("20200605");
        if(cdate>ldate) {
            Log.d("AAA", "true");
        }
        else {
            Log.d("AAA1", "false");
        }
    }
}
