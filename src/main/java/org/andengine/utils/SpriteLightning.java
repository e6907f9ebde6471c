/*
 * Occasional lightning flashes. One timing set is drawn at construction: a hidden wait of 2 to 60
 * seconds, a visible span of 1 to 2.5 seconds, and a tile-flip interval of 0.05 to 0.25 seconds.
 * The sprite stays hidden for the wait, then shows at a random x with its top edge at maxY, flips
 * between tiles 0 and 1 while visible, and hides again. The same timings repeat on every cycle
 * because init runs only in the constructor.
 */
package org.andengine.utils;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteLightning extends TiledSprite
{
	/**
	 * Own flag for the cycle phase, kept alongside the entity's visibility.
	 */
	boolean isVisible = false;
	
	float noVisibleTime;
	float visibleTime;
	float changeTileTime;

	/**
	 * Seconds spent in the current phase, reset to 0 at each switch between hidden and visible.
	 */
	float time = 0;
	float tileTime = 0;

	float minX;
	float maxX;
	float maxY;

	public SpriteLightning(float minX, float maxX, float maxY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		this.minX = minX;
		this.maxX = maxX;
		this.maxY = maxY;

		this.setVisible(false);
		// Height is 87% of maxY. The bolt is placed with its center half that height below maxY,
		// so it spans from maxY down to about 13% of maxY.
		this.setHeight(maxY*0.87f);
		init();
	}
	
	void init()
	{
		noVisibleTime = Utils.RandomFromToF(2.0f, 60.0f);
		visibleTime = Utils.RandomFromToF(1.0f, 2.5f);		
		changeTileTime = Utils.RandomFromToF(0.05f, 0.25f);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		time += pSecondsElapsed;
		
		if(!isVisible)
		{
			if(time > noVisibleTime)
			{
				time = 0;
				isVisible = true;
				// Keeps the whole sprite width inside minX..maxX, provided the band is wider than
				// the sprite.
				float x = Utils.RandomFromToF(minX + this.getWidth()*0.5f, maxX - this.getWidth()*0.5f);
				this.setPosition(x, maxY - this.getHeight()*0.5f);
				this.setVisible(true);
			}
		}
		else
		{
				tileTime += pSecondsElapsed;

				if(tileTime > changeTileTime)
				{
					tileTime = 0;
				
					// Only tiles 0 and 1 alternate. Any other current index is left as it is.
					int i = this.getCurrentTileIndex();
					if(i == 0) 
						i = 1; 
					else 
						if(i== 1) i = 0;
				
					setCurrentTileIndex(i);
				}
			
				if(time > visibleTime)
				{
					this.setVisible(false);
					time = 0;
					isVisible = false;
				}
			
		}
		
	}	
}
