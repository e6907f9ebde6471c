/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Runs a frame every 1/fps seconds. */
public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	protected long getFrameDelay() {
		return 1000 / mFramesPerSecond;
	}
}
