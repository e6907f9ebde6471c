/*
 * Robolectric test of App's option loading. The application's onCreate must read the four stored
 * options into App's statics, and getCommonOptions must reread them only once 5 s have passed
 * since the last load.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void optionsLoadOnStartAndAtMostOncePer5s() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		// Clearing the statics makes onCreate load the options as it would in a fresh process.
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isRealWeather", true).putString("Latitude", "1.5").putString("Longitude", "2.5").putBoolean("prfUseMetricSystem", false).commit();
		app.onCreate();
		assertTrue(App.isRealWeather);
		assertEquals("1.5", App.strLatitude);
		assertEquals("2.5", App.strLongitude);
		assertEquals(false, App.prfUseMetricSystem);

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("Latitude", "3.5").commit();
		// Only 4 s have passed since the last load, so the new latitude 3.5 must not be read yet.
		// Moving the load one more second back makes it 5 s, and the reload happens.
		App.lastPrefsLoad = System.currentTimeMillis() - 4000;
		App.getCommonOptions(app);
		assertEquals("1.5", App.strLatitude);
		App.lastPrefsLoad -= 1000;
		App.getCommonOptions(app);
		assertEquals("3.5", App.strLatitude);
	}
}
