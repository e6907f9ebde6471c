/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class ScaleParticleInitializer<T extends Entity> extends RandomValueInitializer<T> {
	public ScaleParticleInitializer(float pMin, float pMax) {
		super(pMin, pMax);
	}

	@Override
	void onInitializeParticle(Particle<T> pParticle, float pValue) {
		pParticle.getEntity().setScale(pValue);
	}
}
