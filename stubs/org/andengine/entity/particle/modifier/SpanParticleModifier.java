/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

/** The value goes linearly from `from` to `to` over the span fromTime..toTime of a particle's life. */
abstract class SpanParticleModifier<T extends Entity> implements IParticleModifier<T> {
	private final float mFromTime;
	private final float mToTime;
	private final float mFromValue;
	private final float mToValue;

	SpanParticleModifier(float pFromTime, float pToTime, float pFromValue, float pToValue) {
		mFromTime = pFromTime;
		mToTime = pToTime;
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	@Override
	public void onInitializeParticle(Particle<T> pParticle) {
		setValue(pParticle, mFromValue);
	}

	@Override
	public void onUpdateParticle(Particle<T> pParticle) {
		float life = pParticle.getLifeTime();
		if (life < mFromTime) return;
		float t = Math.min(1f, (life - mFromTime) / (mToTime - mFromTime));
		setValue(pParticle, mFromValue + (mToValue - mFromValue) * t);
	}

	abstract void setValue(Particle<T> pParticle, float pValue);
}
