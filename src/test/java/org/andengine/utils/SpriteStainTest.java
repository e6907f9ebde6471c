/*
 * Robolectric tests drive a SpriteStain built by stain() through onUpdate steps given in seconds,
 * then read its alpha and position and catch any activity that a tap through _up starts on the
 * shadow application. The first test expects the stain to ignore a tap before any update, to fade
 * in and out at 0.5 alpha per one-second step, and to open a view link carrying its id while
 * shown. The second test expects the stain to stay hidden and inert when no network is active.
 */
package org.andengine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpriteStainTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The region is 100 × 50 and the camera spans 675 × 1200 from the origin; the position checks
	 * below work from these numbers.
	 */
	private SpriteStain stain() {
		ITextureRegion region = new ITextureRegion() {
			public float getWidth() {
				return 100;
			}

			public float getHeight() {
				return 50;
			}
		};
		return new SpriteStain("ID", app, new Camera(0, 0, 675, 1200), 675, 1200, region, new VertexBufferObjectManager());
	}

	@Test
	public void stainWaitsFadesInShowsFadesOutAndOpensItsLinkWhenTapped() {
		SpriteStain stain = stain();
		// A tap before any update must start nothing.
		stain._up(app);
		assertNull(shadowOf(app).getNextStartedActivity());

		stain.onUpdate(61);
		// After the 61-second step, each one-second step is expected to add 0.5 alpha, so the
		// fade-in spans two steps.
		stain.onUpdate(1);
		assertEquals(0.5f, stain.getAlpha(), 0.001f);
		stain.onUpdate(1);
		assertEquals(1f, stain.getAlpha(), 0.001f);
		stain._up(app);
		// The intent's data URI must carry the constructor's first argument as its id query
		// parameter.
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("ID", link.getData().getQueryParameter("id"));

		stain.onUpdate(15);
		assertEquals(1f, stain.getAlpha(), 0.001f);
		// Alpha is not checked after the first of these steps; 0.5 after the second and 0 after
		// the third match the fade-in rate.
		stain.onUpdate(1);
		stain.onUpdate(1);
		assertEquals(0.5f, stain.getAlpha(), 0.001f);
		stain.onUpdate(1);
		assertEquals(0f, stain.getAlpha(), 0.001f);
		// Pinned to the camera view's left edge at 90% of the height
		assertEquals(50f, stain.getX(), 0.001f);
		// Half of the 100-wide region gives x 50, so x is the stain's centre; 0.9 × 1200 gives y
		// 1080.
		assertEquals(1080f, stain.getY(), 0.001f);
	}

	@Test
	public void stainStaysHiddenWhileOffline() {
		// With no active network the device reads as offline before the stain is built.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SpriteStain stain = stain();
		stain.onUpdate(61);
		// The same 63 seconds that fully showed the first stain leave this one at alpha 0.
		stain.onUpdate(2);
		assertEquals(0f, stain.getAlpha(), 0.001f);
		stain._up(app);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
