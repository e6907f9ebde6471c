package com.elvolor.windturbines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.utils.SpriteCloud;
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

		assertEquals(LiveWallpaperService.S_DAY, lwp.status);
		assertSame(host.scene(), lwp.spriteTop.getParent());
		assertEquals(3, host.children(host.scene(), SpriteRotator.class).size());
		assertEquals(6, host.children(host.scene(), SpriteCloud.class).size());
		assertSame(lwp.mhud, lwp.weatherInfo.getParent());
		// The landscape fills three quarters of the 1200-unit-high scene
		assertEquals(900f, lwp.spriteBottom.getHeight(), 0.01f);

		host.run(1000);
		for (SpriteRotator rotator : lwp.spritesRotators) {
			assertTrue(rotator.getRotation() > 0);
		}
	}
}
