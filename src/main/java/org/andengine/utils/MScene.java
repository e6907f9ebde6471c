package org.andengine.utils;

import org.andengine.entity.scene.Scene;

/**
 * The wallpaper's scene. _freeEntities detaches every child so the rebuild can attach them again.
 */
public class MScene extends Scene
{
	public void _freeEntities()
	{
		detachChildren();
	}
}
