/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.opengl.util;

public class GLState {
	private boolean mDither = false;

	public boolean enableDither() {
		boolean was = mDither;
		mDither = true;
		return was;
	}

	public boolean disableDither() {
		boolean was = mDither;
		mDither = false;
		return was;
	}
}
