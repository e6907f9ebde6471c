package com.elvolor.windturbines;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.robolectric.Robolectric;

/**
 * Does the wallpaper host's part, as Android does: starts LiveWallpaperService, creates its
 * engine, gives it a surface and makes it visible.
 */
class WallpaperHost {
	final LiveWallpaperService service;
	final WallpaperService.Engine engine;

	WallpaperHost() {
		// App keeps its options in statics; each test starts from a fresh process's state.
		App.sharedPref = null;
		App.lastPrefsLoad = 0;
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
	}

	void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Stores the options as the settings screen and GPSService do; App reads them on its next load. */
	void options(boolean realWeather, String latitude, String longitude, boolean metric) {
		PreferenceManager.getDefaultSharedPreferences(service).edit().putBoolean("isRealWeather", realWeather)
			.putString("Latitude", latitude).putString("Longitude", longitude).putBoolean("prfUseMetricSystem", metric).commit();
		App.lastPrefsLoad = 0;
	}

	/** Runs frames while a background fetch goes on, until the condition holds or 10 s pass; tells whether it held. */
	boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			run(50);
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	Entity scene() {
		return service.spriteBottom.getParent();
	}

	Camera camera() throws Exception {
		Field field = LiveWallpaperService.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		return (Camera) field.get(service);
	}

	<T> List<T> children(Entity parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (type.isInstance(parent.getChildByIndex(i))) found.add(type.cast(parent.getChildByIndex(i)));
		}
		return found;
	}
}
