/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Each update moves the live particles by their velocity, runs the modifiers, drops the expired
 * ones and spawns new ones at the emitter, at a rate drawn between rateMin and rateMax per second,
 * up to the maximum. The live particles are the first mParticlesAlive of mParticles.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private static final Random RANDOM = new Random();
	private final RectangleParticleEmitter mEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private float mParticlesDueToSpawn = 0;

	protected final Particle<UncoloredSprite>[] mParticles;
	protected int mParticlesAlive = 0;

	@SuppressWarnings("unchecked")
	public BatchedSpriteParticleSystem(RectangleParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		mEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mParticles = new Particle[pParticlesMaximum];
	}

	public int getParticlesAlive() {
		return mParticlesAlive;
	}

	public Particle<UncoloredSprite> getParticle(int pIndex) {
		return mParticles[pIndex];
	}

	public void addParticleInitializer(IParticleInitializer<UncoloredSprite> pInitializer) {
		mInitializers.add(pInitializer);
	}

	public void addParticleModifier(IParticleModifier<UncoloredSprite> pModifier) {
		mModifiers.add(pModifier);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		for (int i = mParticlesAlive - 1; i >= 0; i--) {
			Particle<UncoloredSprite> particle = mParticles[i];
			UncoloredSprite entity = particle.getEntity();
			particle.mLifeTime += pSecondsElapsed;
			entity.setPosition(entity.getX() + particle.mVelocityX * pSecondsElapsed, entity.getY() + particle.mVelocityY * pSecondsElapsed);
			for (IParticleModifier<UncoloredSprite> modifier : mModifiers) modifier.onUpdateParticle(particle);
			if (particle.mExpired || (particle.mExpireTime >= 0 && particle.mLifeTime > particle.mExpireTime)) {
				mParticlesAlive--;
				mParticles[i] = mParticles[mParticlesAlive];
				mParticles[mParticlesAlive] = null;
			}
		}
		float rate = mRateMinimum + RANDOM.nextFloat() * (mRateMaximum - mRateMinimum);
		mParticlesDueToSpawn += rate * pSecondsElapsed;
		float[] position = new float[2];
		while (mParticlesDueToSpawn >= 1 && mParticlesAlive < mParticles.length) {
			mParticlesDueToSpawn--;
			mEmitter.getPositionOffset(position);
			// In this stub, each spawn builds a new Particle and sprite, and an expired slot is
			// set to null, unlike AndEngine, which reuses dead particle objects.
			Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(position[0], position[1], mTextureRegion, mVertexBufferObjectManager));
			for (IParticleInitializer<UncoloredSprite> initializer : mInitializers) initializer.onInitializeParticle(particle);
			for (IParticleModifier<UncoloredSprite> modifier : mModifiers) modifier.onInitializeParticle(particle);
			mParticles[mParticlesAlive++] = particle;
		}
		if (mParticlesAlive == mParticles.length) mParticlesDueToSpawn = 0;
	}
}
