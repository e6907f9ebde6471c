/*
 * A sprite sized to its texture region times scale that spins each frame by speed times elapsed
 * time, drawing a new random speed between MINSPEED and MAXSPEED once more than five seconds have
 * built up.
 */
package com.elvolor.windturbines;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.utils.Utils;

public class SpriteRotator extends  Sprite
{	float time;
	final float MINSPEED=3;
	final float MAXSPEED=100;
	float speed=Utils.RandomFromToF(MINSPEED, MAXSPEED);
	public SpriteRotator(float pX, float pY, float scale,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(pX, pY, pTextureRegion.getWidth()*scale, pTextureRegion.getHeight()*scale, pTextureRegion,
				pVertexBufferObjectManager);
		setRotationCenter(0.53f, 0.37f);
	}
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		time+=pSecondsElapsed;
		// pick a new random rotation speed every 5 seconds
		if(time>5)
		{
			// Resetting to zero rather than subtracting five drops any overshoot past the limit.
			time=0;
			speed=Utils.RandomFromToF(MINSPEED, MAXSPEED);
		}
		float rot=getRotation();
		// For example, a speed of 50 over a 0.02 second frame adds 1 to the rotation.
		rot+=speed*pSecondsElapsed;
		setRotation(rot);
	}

}
