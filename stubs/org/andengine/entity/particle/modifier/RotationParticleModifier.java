/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class RotationParticleModifier<T extends Entity> extends SpanParticleModifier<T> {
	public RotationParticleModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
		super(pFromTime, pToTime, pFromValue, pToValue);
	}

	@Override
	void setValue(Particle<T> pParticle, float pValue) {
		pParticle.getEntity().setRotation(pValue);
	}
}
