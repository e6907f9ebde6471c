/*
 * Robolectric tests of LiveWallpaperService, driven through WallpaperHost on a 1080x1920 xxhdpi
 * surface. They check the scene built for each weather state, the double-tap cycle through the
 * seven states and the rules that block it, and how touches push snowflakes and raindrops. They
 * also check how the camera follows the home-screen offset, the rebuild after a size change, and
 * the motion of clouds, turbines and lightning. host.run advances the main looper in simulated
 * time, while the tap checks also need real time to pass through Thread.sleep.
 */
package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.HashSet;
import java.util.Set;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.utils.ParticleDrops;
import org.andengine.utils.ParticleRain;
import org.andengine.utils.ParticleStars;
import org.andengine.utils.ParticlesSnow;
import org.andengine.utils.SpriteCloud;
import org.andengine.utils.SpriteLightning;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LiveWallpaperServiceTest {

	@Test
	public void startedWallpaperBuildsTheDaySceneAndTurnsTheTurbines() {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;

		// A fresh start, with App's options cleared by WallpaperHost, shows the day state.
		assertEquals(LiveWallpaperService.S_DAY, lwp.status);
		assertSame(host.scene(), lwp.spriteTop.getParent());
		// The turbines and clouds are direct children of the scene, which WallpaperHost.children
		// finds by type.
		assertEquals(3, host.children(host.scene(), SpriteRotator.class).size());
		assertEquals(6, host.children(host.scene(), SpriteCloud.class).size());
		assertSame(lwp.mhud, lwp.weatherInfo.getParent());
		// The HUD is the camera's: were it also in the scene, it would be updated and drawn twice
		assertNull(lwp.mhud.getParent());
		// The landscape fills three quarters of the 1200-unit-high scene
		assertEquals(900f, lwp.spriteBottom.getHeight(), 0.01f);

		// One second of frames must leave every turbine at a positive rotation angle.
		host.run(1000);
		for (SpriteRotator rotator : lwp.spritesRotators) {
			assertTrue(rotator.getRotation() > 0);
		}
	}

	/** Two taps 20 ms apart on the wall clock, after the last tap's 300 ms window, then a frame. */
	private static void doubleTap(WallpaperHost host) throws InterruptedException {
		Thread.sleep(300);
		host.touch(MotionEvent.ACTION_UP, 500, 500);
		Thread.sleep(20);
		host.touch(MotionEvent.ACTION_UP, 500, 500);
		// Frames run after the taps, so the scene has been rebuilt for the new state before the
		// caller checks it.
		host.run(100);
	}

	/** Touches the screen pixel that shows the scene point (x, y). */
	private static void touchScenePoint(WallpaperHost host, float x, float y) throws Exception {
		LiveWallpaperService lwp = host.service;
		// The camera's left edge in scene units is its centre minus half the view width.
		float left = host.camera().getCenterX() - lwp.newScreenWidth / 2f;
		// Scene y grows upward and screen y grows downward, so y is flipped against the view
		// height before both axes are scaled to pixels. For example, with a 1200-unit-high view on
		// 1920 pixels, scene y 1100 maps to (1200 - 1100) * 1920 / 1200 = 160 pixels from the top.
		host.touch(MotionEvent.ACTION_DOWN, (x - left) * lwp.realScreenWidth / lwp.newScreenWidth, (lwp.newScreenHeight - y) * lwp.realScreenHeight / lwp.newScreenHeight);
	}

	@Test
	public void doubleTapCyclesTheStatesAndRebuildsTheSceneForEach() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		// The states count up from the day state 0 to 6 and then wrap back to 0, one step per
		// double tap.
		for (int expected : new int[] {1, 2, 3, 4, 5, 6, 0}) {
			// Moving the last weather change 5 s back gets past the rule that ignores taps within
			// 5 s of a change.
			lwp.lastWeatherChange -= 5000;
			doubleTap(host);
			assertEquals(expected, lwp.status);
			// States from S_NIGHT upward are night states: they add stars and lower the
			// landscape's red channel to 0.2, while day rain lowers it to 0.75.
			boolean night = expected >= LiveWallpaperService.S_NIGHT;
			boolean rain = expected == LiveWallpaperService.S_DAY_RAIN || expected == LiveWallpaperService.S_NIGHT_RAIN;
			boolean snow = expected == LiveWallpaperService.S_DAY_SNOW || expected == LiveWallpaperService.S_NIGHT_SNOW;
			// Only the clear day state has the six clouds.
			assertEquals(expected == LiveWallpaperService.S_DAY ? 6 : 0, host.children(host.scene(), SpriteCloud.class).size());
			assertEquals(night, host.children(host.scene(), ParticleStars.class).size() == 1);
			assertEquals(night ? 0.2f : expected == LiveWallpaperService.S_DAY_RAIN ? 0.75f : 1f, lwp.spriteBottom.getRed(), 0.001f);
			assertEquals(rain, host.children(host.scene(), ParticleRain.class).size() == 1);
			assertEquals(rain, host.children(host.scene(), ParticleDrops.class).size() == 1);
			assertEquals(rain, host.children(host.scene(), SpriteLightning.class).size() == 1);
			assertEquals(snow, host.children(host.scene(), ParticlesSnow.class).size() == 1);
			assertEquals(3, host.children(host.scene(), SpriteRotator.class).size());
			assertSame(lwp.mhud, lwp.weatherInfo.getParent());
		}
	}

	@Test
	public void doubleTapIsIgnoredWithin5sOfAReloadWithRealWeatherAndForSlowTaps() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		// Right after the start, the last weather change is recent, so this pair of taps is
		// ignored.
		doubleTap(host);
		assertEquals(LiveWallpaperService.S_DAY, lwp.newStatus);

		lwp.lastWeatherChange -= 5000;
		// Two taps 300 ms apart are too slow to count as a double tap, even with the 5 s wait
		// already passed.
		Thread.sleep(300);
		host.touch(MotionEvent.ACTION_UP, 500, 500);
		Thread.sleep(300);
		host.touch(MotionEvent.ACTION_UP, 500, 500);
		host.run(100);
		assertEquals(LiveWallpaperService.S_DAY, lwp.newStatus);

		// Moving App's last load 5 s back lets the next frame read the new real-weather option.
		// Once it is on, the double tap must no longer change the state.
		PreferenceManager.getDefaultSharedPreferences(lwp).edit().putBoolean("isRealWeather", true).commit();
		App.lastPrefsLoad -= 5000;
		host.run(100);
		doubleTap(host);
		assertEquals(LiveWallpaperService.S_DAY, lwp.newStatus);
	}

	@Test
	public void touchPushesSnowflakesAwayFromTheFinger() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		// Setting newStatus directly skips the taps; the frames then rebuild the scene for snow at
		// night.
		lwp.newStatus = LiveWallpaperService.S_NIGHT_SNOW;
		host.run(3000);
		// Three seconds of frames give the snow system time to emit, so particle 0 exists.
		Particle<UncoloredSprite> flake = lwp.particleSnow.getParticle(0);
		float x = flake.getEntity().getX();
		float y = flake.getEntity().getY();

		// The finger is to the left of and below the flake: it goes right and up
		touchScenePoint(host, x - 20, y - 20);
		assertEquals(2f, flake.scater_speed_x, 0.001f);
		assertEquals(0.707f, flake.scater_speed_y, 0.001f);
		host.run(100);
		assertTrue(flake.getEntity().getX() > x + 5);
	}

	@Test
	public void touchedRaindropsFallAndExpireBelowTheScreen() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		// Sets the rain state directly. Twenty seconds of frames fill the drop system, so some
		// drops are on screen.
		lwp.newStatus = LiveWallpaperService.S_DAY_RAIN;
		// Pans to the first home screen, so the touch conversion must add the camera's left edge
		host.engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		host.run(20000);
		Camera camera = host.camera();
		ParticleDrops drops = lwp.particleDrops;
		Particle<UncoloredSprite> drop = null;
		// Picks the first live drop within 300 units of the camera centre and above y 100, so the
		// touch lands on screen and the drop has room left to fall.
		for (int i = 0; i < drops.getParticlesAlive() && drop == null; i++) {
			UncoloredSprite sprite = drops.getParticle(i).getEntity();
			if (Math.abs(sprite.getX() - camera.getCenterX()) < 300 && sprite.getY() > 100) drop = drops.getParticle(i);
		}
		float y = drop.getEntity().getY();
		touchScenePoint(host, drop.getEntity().getX(), y);
		assertTrue(drop.valueb1);
		// The fall follows the wall clock: each step is a second of it
		drop.lastUpdate -= 1000;
		host.run(34);
		assertTrue(drop.getEntity().getY() < y - 100);

		// Ten more one-second steps take the drop below the screen. After that the system must no
		// longer hold it among its live particles.
		for (int i = 0; i < 10; i++) {
			drop.lastUpdate -= 1000;
			host.run(34);
		}
		for (int i = 0; i < drops.getParticlesAlive(); i++) {
			assertNotSame(drop, drops.getParticle(i));
		}
	}

	@Test
	public void swipeGlidesTheCameraToTheScreensSliceOfTheLandscape() throws Exception {
		WallpaperHost host = new WallpaperHost();
		Camera camera = host.camera();
		float minX = camera.getBoundsXMin();
		float width = camera.getBoundsXMax() - minX;
		float halfView = host.service.newScreenWidth / 2f;

		// Screen 0 of 5: the slice's centre lies left of the bounds, so the view stops at the edge
		host.engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		host.run(1000);
		assertEquals(halfView - 35f, camera.getCenterX(), 2f);
		host.run(20000);
		// After twenty seconds the camera rests at the left bound plus half the view, the leftmost
		// centre the bounds allow.
		assertEquals(minX + halfView, camera.getCenterX(), 0.01f);

		// With an x step of 0, the camera stays at the left stop even though the offset is 0.5.
		host.engine.onOffsetsChanged(0.5f, 0, 0, 0, 0, 0);
		host.run(20000);
		assertEquals(minX + halfView, camera.getCenterX(), 0.01f);

		// A step of 0.25 means five screens, and offset 0.5 is screen 2, whose slice centre lies
		// 2.5 fifths across the bounds. For bounds 0 to 2000 that gives x 1000.
		host.engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		host.run(20000);
		assertEquals(minX + width * 2.5f / 5f, camera.getCenterX(), 0.01f);
	}

	@Test
	public void surfaceSizeChangeRebuildsTheSceneForTheNewSize() throws Exception {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		SpriteRotator oldRotator = lwp.spritesRotators[0];
		// Turning the surface to 1920x1080 gives a view 1200 units wide and 1080 * 1200 / 1920 =
		// 675 units high, of which the landscape takes three quarters.
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1920, 1080);

		assertEquals(1200f, lwp.newScreenWidth, 0.01f);
		assertEquals(675f, lwp.newScreenHeight, 0.01f);
		assertEquals(675f * 0.75f, lwp.spriteBottom.getHeight(), 0.01f);
		assertEquals(1200f, host.camera().getWidth(), 0.01f);
		assertEquals(3, host.children(host.scene(), SpriteRotator.class).size());
		// The turbine made before the change is gone, which shows the scene was rebuilt with new
		// turbines rather than resized.
		assertFalse(host.children(host.scene(), SpriteRotator.class).contains(oldRotator));
	}

	@Test
	public void cloudsLightningAndTurbinesMoveAsTheirCommentsSay() {
		WallpaperHost host = new WallpaperHost();
		LiveWallpaperService lwp = host.service;
		SpriteCloud cloud = lwp.spriteClouds[0];
		// Clouds drift left: one placed at x 300 must be further left one second later.
		cloud.setPosition(300, cloud.getY());
		host.run(1000);
		assertTrue(cloud.getX() < 300);
		// Placed 0.01 right of the point where half its scaled width has left the screen, a tenth
		// of a second of drift carries the cloud past that point, and it reappears beyond the
		// right edge.
		cloud.setPosition(-cloud.getWidth() * cloud.getScaleX() * 0.5f + 0.01f, cloud.getY());
		host.run(100);
		assertTrue(cloud.getX() > lwp.newScreenWidth);

		SpriteRotator rotator = lwp.spritesRotators[0];
		// Five seconds of frames must change the turbine's speed.
		float speed = rotator.speed;
		host.run(5000);
		assertTrue(speed != rotator.speed);

		// Day rain brings in the lightning sprite, which stays hidden until it flashes.
		lwp.newStatus = LiveWallpaperService.S_DAY_RAIN;
		host.run(100);
		SpriteLightning lightning = lwp.spriteLightning;
		assertFalse(lightning.isVisible());
		Set<Integer> tiles = new HashSet<Integer>();
		boolean flashed = false;
		// Runs up to 1300 frames of 50 ms, about 65 s, until a flash has come and gone. The tiles
		// seen while the sprite is visible must be exactly 0 and 1.
		for (int i = 0; i < 1300 && !(flashed && !lightning.isVisible()); i++) {
			host.run(50);
			if (lightning.isVisible()) tiles.add(lightning.getCurrentTileIndex());
			flashed |= lightning.isVisible();
		}
		assertTrue(flashed);
		assertFalse(lightning.isVisible());
		assertEquals(Set.of(0, 1), tiles);
	}
}
