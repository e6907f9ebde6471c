/*
 * Holds app-wide settings in static fields that any class can read. onCreate loads them once at
 * startup through getCommonOptions, which copies the weather flag, latitude, longitude and unit
 * choice out of the default shared preferences. Callers can call getCommonOptions again to refresh
 * these fields, but it rereads the preferences only when at least 5000 ms have passed since the
 * last load.
 */
package com.elvolor.windturbines;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class App extends Application {

	static final long MIN_BEFORE_LOAD_INTERWAL = 5000; 

    public static SharedPreferences sharedPref = null;
    public static long lastPrefsLoad = 0;
    
    public static boolean prfDoubleTap = true;

    public static boolean isRealWeather = false;
    public static String strLatitude = "";
    public static String strLongitude = "";

    public static boolean prfUseMetricSystem = true;

    @Override
	public void onCreate() {
		super.onCreate();

		App.getCommonOptions(getApplicationContext());
	}
	
	// Reloads the shared options, at most once per MIN_BEFORE_LOAD_INTERWAL ms
	public static void getCommonOptions(Context ctx)
	{
        // lastPrefsLoad starts at 0, so the first call always passes this check.
        if ((System.currentTimeMillis() - lastPrefsLoad) >= MIN_BEFORE_LOAD_INTERWAL) {
            // The preferences object is fetched once and then reused by later reloads.
            if (sharedPref == null)
                sharedPref = PreferenceManager.getDefaultSharedPreferences(ctx);
            lastPrefsLoad = System.currentTimeMillis();

            isRealWeather = sharedPref.getBoolean("isRealWeather", false);
            strLatitude = sharedPref.getString("Latitude", "");
            strLongitude = sharedPref.getString("Longitude", "");

            prfUseMetricSystem = sharedPref.getBoolean("prfUseMetricSystem", true);
        }
	}
	
	/**
	 * Parses a string-valued preference as an int, falling back to Default when it does not parse
	 * (for example "abc" gives Default). It needs getCommonOptions to have set sharedPref first.
	 */
	private static int getListPrefToInt(String key, int Default) {
        String prfValue = sharedPref.getString(key, Integer.toString(Default));
        int nValue = Default;
        try {
        	nValue = Integer.parseInt(prfValue);
        } catch (NumberFormatException p) {
        }
        return nValue;
	}
}
