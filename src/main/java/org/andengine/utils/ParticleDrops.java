/*
 * A touchable field of drops that fades in and then stays still until touched. The emitter spans
 * the full rectangle between minX and maxX and from zero to scrHeight. Spawn rate and capacity
 * both equal count. A touch passed to _touch marks every live particle whose sprite contains the
 * point. The custom modifier then moves each marked particle toward lower y at a constant pixel
 * speed measured by wall-clock time. It expires the particle once it passes y = -100.
 */
package org.andengine.utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleDrops extends BatchedSpriteParticleSystem
{
	float minX, maxX, screenHeight;
	
	/**
	 * Size factor relative to a 1000-pixel side. For example, smallside 500 gives 0.5, so particle
	 * scales fall in 0.25..0.5.
	 */
	float koef;
	
	/**
	 * Fall speed in pixels per second, 20% of smallside. For example, smallside 1000 gives 200
	 * px/s.
	 */
	float FALLSPEED;

	public ParticleDrops( int count, float smallside, final float minX, final float maxX, final float scrHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(new RectangleParticleEmitter(minX + (maxX - minX)/2, scrHeight/2, maxX - minX, scrHeight),count, count, count, pTextureRegion, pVertexBufferObjectManager);

		this.minX = minX;
		this.maxX = maxX;
		this.screenHeight = scrHeight;
		
		float smallSize = scrHeight;
		if(smallSize > maxX - minX) smallSize = (maxX - minX);
		
		koef = smallside/1000;

		FALLSPEED = 0.2f*smallside;
		
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.1f*5f*koef, 0.1f*10f*koef));
		// Fades each particle from alpha 0 to 1 over its first two seconds.
		this.addParticleModifier(new AlphaParticleModifier<UncoloredSprite>(0, 2, 0, 1));
		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>(){
			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) 
			{
				// Every particle, including a recycled one, starts unmarked so that it stays in
				// place.
				pParticle.valueb1 = false;
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) 
			{
				if(pParticle.valueb1)
				{
					UncoloredSprite particle = pParticle.getEntity();
					float x = particle.getX();
					float y = particle.getY();

					// Uses wall-clock milliseconds, not the engine's elapsed time. For example, at
					// 200 px/s a 50 ms gap moves the drop by 10 px.
					long now = System.currentTimeMillis();
					y -= FALLSPEED * (now - pParticle.lastUpdate)/1000;
					pParticle.lastUpdate = now;
					
					particle.setPosition(x, y);
	
					if(y < -100)
					{
						pParticle.setExpired(true);
					}
				}
			}
		};
		this.addParticleModifier(customParticleModifier);
		
	}
	
	/**
	 * Marking also stamps lastUpdate, so the first fall step is measured from the touch and not
	 * from the spawn. Touching an already falling drop re-marks it, which only resets that stamp.
	 */
	public void _touch(float x, float y)
	{		
		final Particle<UncoloredSprite>[] particles = mParticles;
		for(int i=mParticlesAlive - 1; i>=0; i--)
		{
			if(particles[i].getEntity().contains(x, y) == true)
			{
				particles[i].valueb1 = true;
				particles[i].lastUpdate = System.currentTimeMillis();
			}
		}
	}
}
