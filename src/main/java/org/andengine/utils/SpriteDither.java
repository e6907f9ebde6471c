/*
 * Sprite subclass that switches GL dithering on for its own draw and off right after it, so only
 * this sprite's draw uses it.
 */
package org.andengine.utils;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite drawn with dithering on, so the large gradients of the landscape and sky don't band.
 */
public class SpriteDither extends Sprite
{
	public SpriteDither(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	@Override
	protected void preDraw(GLState pGLState, Camera pCamera)
	{
		super.preDraw(pGLState, pCamera);
		// Dithering is enabled after the parent's preDraw, so the draw call that follows runs with
		// it on.
		pGLState.enableDither();
	}

	@Override
	protected void postDraw(GLState pGLState, Camera pCamera)
	{
		// Dithering is switched off before the parent's postDraw, so it does not carry over into
		// the next entity's draw.
		pGLState.disableDither();
		super.postDraw(pGLState, pCamera);
	}
}
