/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
