/*
 * A background cloud that drifts toward lower x and wraps around. It starts at a random place
 * within the band between bottom*scrHeight and the top of the screen, with a random scale of
 * 0.9..1.1. Its speed is 1% to 2% of its scaled width per second. When it has passed half its
 * width beyond x = 0, it reappears past the right edge at a new random height and speed.
 */
package org.andengine.utils;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteCloud extends Sprite
{	
	/**
	 * Fraction of scrHeight giving the lowest y the cloud may take. For example, 0.5 keeps it in
	 * the upper half.
	 */
	float bottom;
	float scrWidth;
	float scrHeight;
	float speed;
	
	public SpriteCloud(float bottom, float scrWidth, float scrHeight, ITextureRegion region, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		// Spawns off-screen first. The real position is set below, once the random values are
		// known.
		super(-1000, -1000,  region, pVertexBufferObjectManager);		
	
		this.bottom = bottom;
		
		float x = Utils.RandomFromToF(-region.getWidth(), scrWidth + (this.getWidth()));
		float y = Utils.RandomFromToF(scrHeight*bottom, scrHeight - region.getHeight()*0.5f);
		float scale = Utils.RandomFromToF(0.9f, 1.1f);

		this.setPosition(x, y);
		this.setScale(scale);
		
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;	
		
		// For example, width 200 at scale 1 gives 2..4 px per second. Values are in 0.001 steps
		// from RandomFromToF.
		speed = Utils.RandomFromToF(getScaleX() * this.getWidth()*0.01f, getScaleX() * this.getWidth()*0.02f);

	}
		
	@Override
	protected void onManagedUpdate(float pTime) {
	
		super.onManagedUpdate(pTime);
		float x = this.getX();
		x -= speed*pTime;
		
		this.setPosition(x, this.getY());


		// The wrap happens when the center is half a scaled width past x = 0. It re-enters the
		// same distance beyond scrWidth, so the jump happens while the cloud is off-screen.
		if(x < -this.getWidth()*this.getScaleX()*0.5f)
		{
			speed = Utils.RandomFromToF(getScaleX() * this.getWidth()*0.01f, getScaleX() * this.getWidth()*0.02f);
			
			float y = Utils.RandomFromToF(scrHeight*bottom, scrHeight - this.getHeight()*0.5f);
			this.setPosition(scrWidth + this.getWidth()*this.getScaleX()*0.5f, y);
		}
		
	}
	
}
