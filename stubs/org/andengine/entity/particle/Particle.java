/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;

public class Particle<T extends Entity> {
	private final T mEntity;
	float mLifeTime = 0;
	float mExpireTime = -1;
	boolean mExpired = false;
	float mVelocityX = 0;
	float mVelocityY = 0;

	// Free fields the project's particle systems keep their own state in.
	public boolean valueb1;
	public long lastUpdate;
	public float valuef1;
	public float valuef2;
	public float scater_speed_x;
	public float scater_speed_y;

	public Particle(T pEntity) {
		mEntity = pEntity;
	}

	public T getEntity() {
		return mEntity;
	}

	public float getLifeTime() {
		return mLifeTime;
	}

	public void setExpireTime(float pExpireTime) {
		mExpireTime = pExpireTime;
	}

	public void setExpired(boolean pExpired) {
		mExpired = pExpired;
	}

	public void setVelocity(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}
}
