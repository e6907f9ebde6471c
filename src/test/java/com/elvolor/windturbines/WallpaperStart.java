package com.elvolor.windturbines;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start example (not part of the plain test run): starts the wallpaper on a 1080x1920 screen,
 * lets frames run for two seconds and prints what the scene and the HUD hold. With -Dweather.url set, real
 * weather is on for -Dlatitude and -Dlongitude, and it waits for the weather to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		WallpaperHost host = new WallpaperHost();
		if (System.getProperty("weather.url") != null) {
			host.options(true, System.getProperty("latitude", "59.91"), System.getProperty("longitude", "10.75"), true);
			host.runUntil(() -> host.service.weatherInfo.isVisible());
			System.out.println("Weather: " + host.service.weather.description + ", " + host.service.weather.temperature + ", icon " + host.service.weather.iconTileName);
		}
		host.run(2000);
		System.out.println("Wallpaper started, weather state " + host.service.status + ", camera centre " + host.camera().getCenterX() + ", " + host.camera().getCenterY());
		print(host.scene(), "");
		print(host.service.mhud, "");
	}

	private static void print(Entity entity, String indent) {
		System.out.printf("%s%s at (%.1f, %.1f), %.1f x %.1f, rotation %.1f%s%n", indent, entity.getClass().getSimpleName(), entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), entity.getRotation(), entity.isVisible() ? "" : ", hidden");
		for (int i = 0; i < entity.getChildCount(); i++) print(entity.getChildByIndex(i), indent + "  ");
	}
}
