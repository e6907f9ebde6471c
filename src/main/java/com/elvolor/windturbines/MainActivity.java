/*
 * Launcher screen with three buttons: one asks the system's live-wallpaper picker to preview
 * LiveWallpaperService, one opens the Prefs settings screen, and one closes the activity. All
 * three listeners are set once in onCreate, after the layout is inflated.
 */
package com.elvolor.windturbines;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Launcher screen, also opened by GPSService's notifications: sets the wallpaper, opens the
 * settings or exits.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set first, because the findViewById calls below look up views
		// inside it.
		setContentView(R.layout.main);

		findViewById(R.id.buttonSet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the live-wallpaper picker on this wallpaper
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, LiveWallpaperService.class));
				// On a device with no live-wallpaper picker, startActivity throws
				// ActivityNotFoundException. The toast then reports the setup error instead of the
				// app crashing.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(MainActivity.this, R.string.setup_err, Toast.LENGTH_LONG).show();
				}
			}
		});

		findViewById(R.id.buttonOptions).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Prefs.class));
			}
		});

		findViewById(R.id.buttonExit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
