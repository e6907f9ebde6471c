/*
 * Snowfall that scatters away from a touch. Flakes spawn along a 1-pixel line at y = scrHeight
 * across minX..maxX, at 4 to 7 per second with at most 150 alive. Each flake has random drift,
 * rotation and scale, and lives 100 seconds. touch sets a per-particle scatter speed pointing away
 * from the touch point. The custom modifier adds that speed to the position on every update and
 * lets it decay toward zero. Flakes expire early once below y = -50.
 */
package org.andengine.utils;

import java.util.Random;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlesSnow extends BatchedSpriteParticleSystem
{
	Random rand = new Random();
	float minX, maxX, screenHeight;
	
	/**
	 * Scales distance into push strength: power = 1 / (distance * 0.005) = 200 / distance.
	 */
	private final float POWER_KOEF = 0.005f;
	private final float MAX_SCATTER_SPEED = 2.0f;
	private final float MIN_SCATTER_SPEED = -2.0f;
	/**
	 * Amount removed from each scatter speed component per update step, not per second. Speeds
	 * within this amount of zero are snapped to zero.
	 */
	private final float SCATER_SPEED_ATENUATION = 0.01f; 
	
	public ParticlesSnow(float smallside, final float minX, final float maxX, final float scrHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super
		(
				new RectangleParticleEmitter(minX + (maxX - minX)/2f, scrHeight, maxX - minX, 1), 4, 7, 150, pTextureRegion, pVertexBufferObjectManager
		);

		this.minX = minX;
		this.maxX = maxX;
		this.screenHeight = scrHeight;
		
		float smallSize = scrHeight;
		if(smallSize > maxX - minX) smallSize = (maxX - minX);
		
		float koef = smallside/1000f;

		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(100));
		// Vertical speed is random between the two bounds 20 and -30. Some flakes can start moving
		// toward higher y before any push.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-5, 5, 20, -30));
		this.addParticleInitializer(new RotationParticleInitializer<UncoloredSprite>(0f, 360));
		// Scale range is 0.1*koef .. 0.4*koef. For example, smallside 1000 gives flakes at 10% to
		// 40% of the texture.
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.25f*0.4f*koef, 0.25f*1.6f*koef));
		
		IParticleInitializer<UncoloredSprite> customParticleInitializer = new IParticleInitializer<UncoloredSprite>(){

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) 
			{
			}

		};
		this.addParticleInitializer(customParticleInitializer);
		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>(){

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle)
			{

			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) 
			{
				UncoloredSprite particle = pParticle.getEntity();
				float x = particle.getX();
				float y = particle.getY();
					
				// Scatter is applied per frame, not scaled by elapsed time, so its effect depends
				// on frame rate. Example: 0.025 moves the flake by 0.025 and drops to 0.015. On
				// the next step it moves 0.015 and drops to 0.005, which is then snapped to 0.
				if(pParticle.scater_speed_x != 0)
				{
					x += pParticle.scater_speed_x;
					if(pParticle.scater_speed_x > 0)
						pParticle.scater_speed_x -= SCATER_SPEED_ATENUATION;
					if(pParticle.scater_speed_x < 0)
						pParticle.scater_speed_x += SCATER_SPEED_ATENUATION;
					
					if(pParticle.scater_speed_x < SCATER_SPEED_ATENUATION && pParticle.scater_speed_x > -SCATER_SPEED_ATENUATION)
						pParticle.scater_speed_x = 0;
				}
				if(pParticle.scater_speed_y != 0)
				{
					y += pParticle.scater_speed_y;
					if(pParticle.scater_speed_y > 0)
						pParticle.scater_speed_y -= SCATER_SPEED_ATENUATION;
					if(pParticle.scater_speed_y < 0)
						pParticle.scater_speed_y += SCATER_SPEED_ATENUATION;
					
					if(pParticle.scater_speed_y < SCATER_SPEED_ATENUATION && pParticle.scater_speed_y > -SCATER_SPEED_ATENUATION)
						pParticle.scater_speed_y = 0;
				}
				
				particle.setPosition(x, y);

				// Expiry is checked after the scatter offset, so a push toward lower y can end a
				// flake early.
				if(y < -50)
				{
					pParticle.setExpired(true);
				}
			}

		};
		this.addParticleModifier(customParticleModifier);
	}
	
	/**
	 * Every live particle is pushed, whatever its distance, with strength falling off as 200 /
	 * distance. For example, a flake 400 px to the right of the touch with equal y gets power 0.5.
	 * That gives x speed 0.5 and y speed 0.05, since a zero difference takes the positive branch.
	 */
	public void touch(float x, float y)
	{
		final Particle<UncoloredSprite>[] particles = mParticles;
		for(int i=mParticlesAlive - 1; i>=0; i--)
		{
			float xdiff = particles[i].getEntity().getX() - x;
			float ydiff = particles[i].getEntity().getY() - y;
		
			float power = 1.f/((float)Math.sqrt(xdiff*xdiff + ydiff*ydiff) * POWER_KOEF);
			
			if(xdiff < 0)
			{
				particles[i].scater_speed_x = - 1 * power;
			}
			else
			{
				particles[i].scater_speed_x = power;
			}
			
			if(ydiff < 0)
			{
				particles[i].scater_speed_y = - 1 * power;
			}
			else
			{
				particles[i].scater_speed_y = power;
			}
			
			// The vertical push is a tenth of the horizontal one, so flakes scatter mostly
			// sideways.
			particles[i].scater_speed_y = particles[i].scater_speed_y / 10f;
			
			// Clamps both components to ±2 px per step. Without this, a flake 50 px away would get
			// power 4.
			if(particles[i].scater_speed_x > MAX_SCATTER_SPEED)
				particles[i].scater_speed_x = MAX_SCATTER_SPEED;
			if(particles[i].scater_speed_y > MAX_SCATTER_SPEED)
				particles[i].scater_speed_y = MAX_SCATTER_SPEED;
	
			if(particles[i].scater_speed_x < MIN_SCATTER_SPEED)
				particles[i].scater_speed_x = MIN_SCATTER_SPEED;
			if(particles[i].scater_speed_y < MIN_SCATTER_SPEED)
				particles[i].scater_speed_y = MIN_SCATTER_SPEED;
		}
	}
}
