/*
 * Robolectric tests of the two activities. MainActivity's three buttons must start the
 * live-wallpaper picker for LiveWallpaperService, start Prefs, and finish the activity. A picker
 * intent that cannot be resolved must show the setup-error toast. OpenGPSOptionsActivity must
 * start the location settings and finish at once.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void buttonsOpenThePickerAndTheSettingsAndExit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		activity.findViewById(R.id.buttonSet).performClick();
		// The shadow queues started activities and hands them out in order, so each click's intent
		// is read right after that click.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(activity, LiveWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		activity.findViewById(R.id.buttonOptions).performClick();
		assertEquals(Prefs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.buttonExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickerThatNoneOpensShowsTheSetupError() {
		// With activity checking on, Robolectric throws ActivityNotFoundException for an intent
		// that no activity resolves. That sends the picker click into MainActivity's catch branch.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.findViewById(R.id.buttonSet).performClick();
		assertEquals(activity.getString(R.string.setup_err), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gpsOptionsActivityOpensTheLocationSettingsAndFinishes() {
		OpenGPSOptionsActivity activity = Robolectric.setupActivity(OpenGPSOptionsActivity.class);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}
}
