/* Stand-in for AndEngine (not served by any registry here): lets the project's code run; no GL, nothing drawn. */
package org.andengine.opengl.texture.region;

/** getWidth and getHeight give one tile's size. */
public interface ITiledTextureRegion extends ITextureRegion {
}
