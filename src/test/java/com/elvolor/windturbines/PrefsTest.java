/*
 * Robolectric tests of the Prefs screen through its PrefsFragment. Clicking the real-weather
 * switch flips the stored option and starts or stops GPSService, and turning it off also clears
 * the notifications. The location update starts GPSService again, the metric option starts on and
 * toggles, and the mail item shows the ad. A second test checks that the mail click still reports
 * handled when sAd is null.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

	/**
	 * The application's shadow records started and stopped services, and the getNext calls read
	 * them in order.
	 */
	private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

	@Test
	public void settingsStartAndStopGpsStoreUnitsAndShowTheAd() {
		Prefs prefs = Robolectric.setupActivity(Prefs.class);
		PrefsFragment fragment = prefs.prefsFragment;
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(prefs);
		NotificationManager notifications = (NotificationManager) prefs.getSystemService(Context.NOTIFICATION_SERVICE);

		fragment.findPreference("isRealWeather").performClick(fragment.getPreferenceScreen());
		assertTrue(shared.getBoolean("isRealWeather", false));
		assertEquals(GPSService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		// A notification is posted first, so the empty-count check after switching off shows that
		// something was actually cleared.
		notifications.notify(0, new Notification.Builder(prefs).setContentText("x").build());
		fragment.findPreference("isRealWeather").performClick(fragment.getPreferenceScreen());
		assertFalse(shared.getBoolean("isRealWeather", true));
		assertEquals(GPSService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertEquals(0, shadowOf(notifications).size());

		fragment.findPreference("prfUpdateLocation").performClick(fragment.getPreferenceScreen());
		assertEquals(GPSService.class.getName(), app.getNextStartedService().getComponent().getClassName());

		// The metric option reads true before any click, even though the fallback passed here is
		// false.
		assertTrue(shared.getBoolean("prfUseMetricSystem", false));
		fragment.findPreference("prfUseMetricSystem").performClick(fragment.getPreferenceScreen());
		assertFalse(shared.getBoolean("prfUseMetricSystem", true));

		final boolean[] shown = {false};
		// This subclass records the call and shows nothing, so the test can see that the click
		// reached showAd.
		fragment.sAd = new StartAppAd(prefs) {
			@Override
			public boolean showAd() {
				shown[0] = true;
				return false;
			}
		};
		fragment.findPreference("prfSendMail").performClick(fragment.getPreferenceScreen());
		assertTrue(shown[0]);
	}

	@Test
	public void mailClickStaysHandledWhenTheAdSetUpFailed() {
		PrefsFragment fragment = Robolectric.setupActivity(Prefs.class).prefsFragment;
		fragment.sAd = null;
		Preference mail = fragment.findPreference("prfSendMail");
		// The listener is called directly to read its return value; true means the click counts as
		// handled.
		assertTrue(mail.getOnPreferenceClickListener().onPreferenceClick(mail));
	}
}
