/*
 * Robolectric tests of the real-weather path, run against a local WeatherServer that is made
 * before each test and passed to the app through the weather.url system property. They check that
 * the wallpaper shows the station's text and icon and takes its state, and that a change of units,
 * a change of location or an hour's age each trigger a new fetch. They also check that no network,
 * a wrong path or a partial answer leave the results hidden. Tests poll with runUntil because the
 * fetch runs in the background while frames go on.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.andengine.utils.ParticlesSnow;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import weatherservice.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WeatherTest {

	private WeatherServer server;

	@Before
	public void startWeatherService() throws Exception {
		// The port is read back from the server, so the URL names the port it actually listens on.
		server = new WeatherServer(0);
		System.setProperty("weather.url", "http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopWeatherService() {
		server.stop();
		// Clearing the property keeps it from reaching later tests in the same JVM.
		System.clearProperty("weather.url");
	}

	private static boolean showing(WallpaperHost host) {
		return host.service.weatherInfo.isVisible();
	}

	@Test
	public void realWeatherShowsTheNearestStationAndTakesItsState() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		host.options(true, "59.95", "10.80", true);
		assertTrue(host.runUntil(() -> showing(host)));

		assertEquals(LiveWallpaperService.S_NIGHT_SNOW, lwp.status);
		assertEquals(1, host.children(host.scene(), ParticlesSnow.class).size());
		assertEquals(6, lwp.weatherInfo.getCurrentTileIndex());
		// Night icons use the white text
		assertTrue(lwp.weatherInfo.textWhite.isVisible());
		assertFalse(lwp.weatherInfo.textBlack.isVisible());
		assertEquals("light snow\nTemperature: -2C\nHumidity: 93%\nPressure: 1008\nWind speed: 4.1\n", lwp.weatherInfo.textWhite.getText().toString());

		host.options(false, "59.95", "10.80", true);
		assertTrue(host.runUntil(() -> !showing(host)));
		assertFalse(lwp.weatherInfo.textWhite.isVisible());
	}

	@Test
	public void unitsLocationAndTheHourFetchAgain() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		host.options(true, "59.95", "10.80", false);
		assertTrue(host.runUntil(() -> showing(host)));
		// -2.5 C is 27.5 F, rounded up; 4.1 m/s is 9.17 mph
		assertEquals("light snow\nTemperature: 28 F\nHumidity: 93%\nPressure: 1008\nWind speed: 9.17\n", lwp.weatherInfo.textWhite.getText().toString());

		// Switching to metric must hide the results on the next frame. They show again after a
		// fresh fetch that gives -2C.
		host.options(true, "59.95", "10.80", true);
		host.run(50);
		assertFalse(showing(host));
		assertTrue(host.runUntil(() -> showing(host)));
		assertEquals("-2C", lwp.weather.temperature);

		// Ageing the last update one millisecond past an hour makes the next frame start a new
		// fetch.
		lwp.weather.lasUpdate -= 60 * 60 * 1000 + 1;
		host.run(50);
		assertFalse(showing(host));
		assertTrue(host.runUntil(() -> showing(host)));

		// Each station's icon gives its tile and the wallpaper's state; day icons use the black text
		String[][] stations = {{"53.5", "10.0", "4", "2"}, {"40.4", "-3.7", "0", "0"}, {"64.1", "-21.9", "3", "4"}, {"25.7", "-80.1", "5", "2"}, {"39.7", "-105.0", "9", "4"}, {"51.5", "-0.1", "7", "1"}};
		for (String[] station : stations) {
			host.options(true, station[0], station[1], true);
			host.run(50);
			assertTrue(host.runUntil(() -> showing(host)));
			assertEquals(Integer.parseInt(station[2]), lwp.weatherInfo.getCurrentTileIndex());
			assertEquals(Integer.parseInt(station[3]), lwp.status);
			// A day icon has 'd' as the third character of its name.
			assertEquals(lwp.weather.iconTileName.charAt(2) == 'd', lwp.weatherInfo.textBlack.isVisible());
		}
	}

	@Test
	public void noNetworkOrAFailedOrPartialAnswerLeavesTheResultsHidden() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		// A null active network means no connection. Two seconds of frames must then fetch
		// nothing, so lasUpdate stays 0.
		shadowOf((ConnectivityManager) lwp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		host.options(true, "59.95", "10.80", true);
		host.run(2000);
		assertFalse(showing(host));
		assertEquals(0, lwp.weather.lasUpdate);

		// A separate Weather object is driven directly, so the fetch is tested without the
		// wallpaper.
		Weather weather = new Weather(lwp);
		weather.lastLatitude = "59.95";
		weather.lastLongitude = "10.80";
		// With the URL pointing at the /none path, the fetch must not mark the weather ready.
		System.setProperty("weather.url", "http://127.0.0.1:" + server.getPort() + "/none");
		weather.getOpenWeather();
		assertFalse(weather.isWeatherReady);

		// This second server answers every request with only the sys times. Parsing stores the
		// sunrise and may then throw JSONException, which the test accepts.
		HttpServer partial = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		partial.createContext("/", exchange -> {
			byte[] body = "{\"sys\":{\"sunrise\":1,\"sunset\":2}}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		partial.start();
		System.setProperty("weather.url", "http://127.0.0.1:" + partial.getAddress().getPort());
		try {
			weather.getOpenWeather();
		} catch (JSONException expected) {
		}
		// stop(0) shuts the server down without waiting. The sunrise 1 must have been kept while
		// the weather is still not ready.
		partial.stop(0);
		assertEquals(1, weather.sunrise);
		assertFalse(weather.isWeatherReady);
	}
}
