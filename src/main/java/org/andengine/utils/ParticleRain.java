/*
 * Continuous rain. Streaks spawn in a 50-pixel band centered 100 pixels above maxY, across
 * minX..maxX, at 30 to 50 per second with at most 150 alive. They fall with a small random
 * sideways drift and expire once below y = -100, which frees room for new ones.
 */
package org.andengine.utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleRain extends BatchedSpriteParticleSystem
{
	public ParticleRain(float minX, float maxX, float maxY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(new RectangleParticleEmitter(minX + (maxX - minX)*0.5f, maxY + 100f, maxX - minX, 50f), 30f, 50f, 150, pTextureRegion, pVertexBufferObjectManager);

		// Vertical velocity is negative, so every streak moves toward lower y at 150..200 px/s.
		// Horizontal drift is only ±3 px/s.
		this.addParticleInitializer(new VelocityParticleInitializer<UncoloredSprite>(-3, 3, -150, -200));		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>(){

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) 
			{
				float scaleY = Utils.RandomFromToF(1f, 3f);
				// A narrow x scale and a tall random y scale stretch the texture into a thin
				// streak of varying length.
				pParticle.getEntity().setScale(0.1f, scaleY);
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) 
			{
				// Expiry depends only on position, so streaks that never drop below -100 stay
				// alive and use up the 150 slots.
				if(pParticle.getEntity().getY() < -100)
				{
					pParticle.setExpired(true);
				}
			}

		};
		this.addParticleModifier(customParticleModifier);
	}
}
