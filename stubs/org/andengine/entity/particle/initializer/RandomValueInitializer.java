/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.initializer;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** Sets a random value between the bounds (in either order) on each new particle. */
abstract class RandomValueInitializer<T extends Entity> implements IParticleInitializer<T> {
	private static final Random RANDOM = new Random();
	private final float mMin;
	private final float mMax;

	RandomValueInitializer(float pMin, float pMax) {
		mMin = pMin;
		mMax = pMax;
	}

	static float random(float pMin, float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		onInitializeParticle(pParticle, random(mMin, mMax));
	}

	abstract void onInitializeParticle(Particle<T> pParticle, float pValue);
}
