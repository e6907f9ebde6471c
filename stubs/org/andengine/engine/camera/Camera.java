/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.util.GLState;

/**
 * The view is a rectangle of the scene; with bounds enabled it stays inside them (a view wider than
 * the bounds is centred on them).
 */
public class Camera {
	protected float mCenterX;
	protected float mCenterY;
	private float mWidth;
	private float mHeight;
	private boolean mBoundsEnabled = false;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;
	private boolean mResizeOnSurfaceSizeChanged = false;
	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	private HUD mHUD;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth * 0.5f;
		mCenterY = pY + pHeight * 0.5f;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getWidth() {
		return mWidth;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		ensureInBounds();
	}

	public void setCenterDirect(float pCenterX, float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
		ensureInBounds();
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		ensureInBounds();
	}

	public float getBoundsXMin() {
		return mBoundsXMin;
	}

	public float getBoundsXMax() {
		return mBoundsXMax;
	}

	protected void ensureInBounds() {
		if (!mBoundsEnabled) return;
		mCenterX = clamp(mCenterX, mBoundsXMin, mBoundsXMax, mWidth);
		mCenterY = clamp(mCenterY, mBoundsYMin, mBoundsYMax, mHeight);
	}

	private static float clamp(float pCenter, float pMin, float pMax, float pSize) {
		if (pMax - pMin < pSize) return (pMin + pMax) * 0.5f;
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	/** With resizing on, the view grows or shrinks in step with the surface. */
	public void setSurfaceSize(int pSurfaceX, int pSurfaceY, int pSurfaceWidth, int pSurfaceHeight) {
		if (mResizeOnSurfaceSizeChanged && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
			mWidth = mWidth * pSurfaceWidth / mSurfaceWidth;
			mHeight = mHeight * pSurfaceHeight / mSurfaceHeight;
		}
		mSurfaceWidth = pSurfaceWidth;
		mSurfaceHeight = pSurfaceHeight;
		ensureInBounds();
	}

	public void setHUD(HUD pHUD) {
		mHUD = pHUD;
	}

	public void onUpdate(float pSecondsElapsed) {
		if (mHUD != null) mHUD.onUpdate(pSecondsElapsed);
	}

	/** The HUD is drawn after the scene, over it. */
	public void onDrawHUD(GLState pGLState) {
		if (mHUD != null) mHUD.onDraw(pGLState, this);
	}
}
