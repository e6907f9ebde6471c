package com.elvolor.windturbines;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opened by the "GPS unavailable" notification: shows the system's location settings and closes.
 */
public class OpenGPSOptionsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		finish();
	}
}
