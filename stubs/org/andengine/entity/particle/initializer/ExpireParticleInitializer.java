/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ExpireParticleInitializer<T extends Entity> extends RandomValueInitializer<T> {
	public ExpireParticleInitializer(float pMin, float pMax) {
		super(pMin, pMax);
	}

	public ExpireParticleInitializer(float pExpireTime) {
		this(pExpireTime, pExpireTime);
	}

	@Override
	void onInitializeParticle(Particle<T> pParticle, float pValue) {
		pParticle.setExpireTime(pValue);
	}
}
