/*
 * Robolectric tests of GPSService. A simulated GPS fix must be saved to the default shared
 * preferences, announced in notification 0, and end both the location requests and the service.
 * Each provider enable, disable or status change must replace notification 0 with the matching
 * text and target activity.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPSServiceTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own started service and
	 * notification manager.
	 */
	private final GPSService service = Robolectric.setupService(GPSService.class);
	private final NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * Checks notification 0, the only one this class reads: its text must be the given string
	 * resource and tapping it must open the given activity.
	 */
	private void assertNotification(int text, Class<?> opens) {
		Notification notification = shadowOf(notifications).getNotification(0);
		assertEquals(service.getString(text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Android refuses a notification without a small icon
		assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
		assertEquals(opens.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void firstFixIsStoredAnnouncedAndStopsTheService() {
		LocationManager locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.8566);
		location.setLongitude(2.3522);
		// The shadow delivers the fix to the registered listeners. Idling the main looper then
		// runs any work they posted, before the assertions.
		shadowOf(locationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();

		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(service);
		assertEquals("48.8566", shared.getString("Latitude", ""));
		assertEquals("2.3522", shared.getString("Longitude", ""));
		assertNotification(R.string.location_detected, MainActivity.class);
		// An empty request list for the GPS provider shows that the service removed its listener
		// after the first fix.
		assertTrue(shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		assertEquals(GPSService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void providerStatesPostDetectingOrUnavailable() throws Exception {
		// The listener is private, so reflection fetches it and the test calls its callbacks
		// directly.
		Field field = GPSService.class.getDeclaredField("gpsLocationListener");
		field.setAccessible(true);
		LocationListener listener = (LocationListener) field.get(service);

		listener.onProviderDisabled(LocationManager.GPS_PROVIDER);
		assertNotification(R.string.gps_unavailable, OpenGPSOptionsActivity.class);
		listener.onProviderEnabled(LocationManager.GPS_PROVIDER);
		assertNotification(R.string.detecting_location, MainActivity.class);
		// OUT_OF_SERVICE and TEMPORARILY_UNAVAILABLE both give the unavailable notification; only
		// AVAILABLE brings back the detecting text.
		listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
		assertNotification(R.string.gps_unavailable, OpenGPSOptionsActivity.class);
		listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null);
		assertNotification(R.string.detecting_location, MainActivity.class);
		listener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
		assertNotification(R.string.gps_unavailable, OpenGPSOptionsActivity.class);
	}
}
