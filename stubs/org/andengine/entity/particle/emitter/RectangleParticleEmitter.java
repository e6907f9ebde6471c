/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.emitter;

import java.util.Random;

/** Gives a random point of the rectangle centred on (cx, cy). */
public class RectangleParticleEmitter {
	private static final Random RANDOM = new Random();
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = mCenterX + (RANDOM.nextFloat() - 0.5f) * mWidth;
		pOffset[1] = mCenterY + (RANDOM.nextFloat() - 0.5f) * mHeight;
	}
}
