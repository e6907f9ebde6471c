/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.engine.camera;

/**
 * setCenter sets a target that the view glides to at most maxVelocity units per second;
 * setCenterDirect jumps.
 */
public class SmoothCamera extends Camera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mTargetCenterX = mCenterX;
		mTargetCenterY = mCenterY;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void setCenterDirect(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		float stepX = mMaxVelocityX * pSecondsElapsed;
		float stepY = mMaxVelocityY * pSecondsElapsed;
		mCenterX += Math.max(-stepX, Math.min(stepX, mTargetCenterX - mCenterX));
		mCenterY += Math.max(-stepY, Math.min(stepY, mTargetCenterY - mCenterY));
		ensureInBounds();
	}
}
