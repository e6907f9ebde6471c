/*
 * Twinkling stars scattered over the rectangle of a background sprite. The emitter takes that
 * sprite's position and size once, at construction, so later moves of the sprite are not followed.
 * The rate of 1000 per second is capped by the limit of 100 particles, so the area refills almost
 * at once as stars expire. Each star lives a random 10 to 100 seconds, gets a random scale, spins,
 * and is usually tinted blue.
 */
package org.andengine.utils;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticleStars extends BatchedSpriteParticleSystem
{
	public ParticleStars(Sprite spriteBack, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(new RectangleParticleEmitter(spriteBack.getX(), spriteBack.getY(), spriteBack.getWidth(), spriteBack.getHeight()), 1000f, 1000f, 100, pTextureRegion, pVertexBufferObjectManager);
		
		this.addParticleInitializer(new ExpireParticleInitializer<UncoloredSprite>(10, 100));
		// Rotation runs from 0 to 4500 degrees over the first 100 seconds of life, which is 45
		// degrees per second.
		this.addParticleModifier(new RotationParticleModifier<UncoloredSprite>(0, 100, 0, 45*100));	
		this.addParticleInitializer(new ScaleParticleInitializer<UncoloredSprite>(0.1f, 1.0f));
		
		IParticleModifier<UncoloredSprite> customParticleModifier = new IParticleModifier<UncoloredSprite>(){

			@Override
			public void onInitializeParticle(Particle<UncoloredSprite> pParticle) 
			{
				UncoloredSprite particle = pParticle.getEntity();
				// Keeps the spawn position in the particle's generic float slots.
				pParticle.valuef1 = particle.getX();
				pParticle.valuef2 = particle.getY();
				
				float blue = Utils.RandomFromToF(0.8f, 1.0f);
				// The tint applies unless both random booleans are false, which is a 3 in 4
				// chance. The remaining stars keep their default color.
				if(Utils.getRandomBoolean() || Utils.getRandomBoolean())
					particle.setColor(0.316f, 0.61f, blue);
				
			}

			@Override
			public void onUpdateParticle(Particle<UncoloredSprite> pParticle) 
			{
			}

		};
		this.addParticleModifier(customParticleModifier);
	}
	
}
