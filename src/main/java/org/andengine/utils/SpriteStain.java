package org.andengine.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite pinned to the left side of the camera view at 90% of screen height. It runs a timed
 * fade cycle: hidden for 60 seconds, a 2-second fade-in, 15 seconds shown, then a 2-second
 * fade-out. It appears only if the device reports a network connection when the hidden wait ends.
 * While it is not fully hidden, _up opens a click URL built from the stored id in a new task.
 * Nothing updates while camera is null.
 */
public class SpriteStain extends Sprite
{
	final float INVISIBLETIME = 60.0f;
	final float VISIBLETIME = 15.0f;
	
	final int S_INVISIBLE=0;
	final int S_APPEARING=1;
	final int S_VISIBLE=2;
	final int S_DISAPPEARING=3;
	
	int curStatus = S_INVISIBLE;
	float time = 0;
	
	boolean wasTouch = false;
	
	private String APPNEXTID = "";
	
	Context context;
	
	Camera camera;
	float scrWidth;
	float scrHeight;
	
	public SpriteStain(String APPNEXTID, Context context, Camera camera, float scrWidth, float scrHeight, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) 
	{
		super(0, 0, pTextureRegion, pVertexBufferObjectManager);
		this.context = context;
		this.APPNEXTID = APPNEXTID;
		// Standard alpha blending, so the setAlpha fades below show through.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		this.setAlpha(0);
		this.camera = camera;
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;
	}	
	
	public boolean isOnline() 
	{
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{			
		super.onManagedUpdate(pSecondsElapsed);
		
		if(camera !=null)
		{
			// Follows the camera each frame. The sprite's left edge lines up with the left edge of
			// a scrWidth-wide view around the camera center.
			float newX = camera.getCenterX() - scrWidth*0.5f + this.getWidth()*0.5f;
			this.setPosition(newX, scrHeight*0.9f);
	
			time += pSecondsElapsed;
			
			switch(curStatus)
			{
				case S_INVISIBLE:
				{	
					if(time > INVISIBLETIME)
					{
						time = 0;
						// Time is reset whether or not the device is online. Offline, the sprite
						// waits another full 60 seconds before checking again.
						if(isOnline())
							curStatus = S_APPEARING;
					}
				}
				break;
				
				case S_APPEARING:
				{
					// Alpha grows by 0.5 per second, so a fade from 0 takes about 2 seconds.
					// Crossing 1 clamps alpha and starts the visible timer from zero.
					float alpha = getAlpha() + pSecondsElapsed*0.5f;
					if(alpha >= 1)
					{
						alpha = 1;
						curStatus = S_VISIBLE;
						time = 0;
					}
					setAlpha(alpha);
				}
				break;
				
				case S_VISIBLE:
				{
					if(time > VISIBLETIME)
					{
						time = 0;
						curStatus = S_DISAPPEARING;
					}
				}
				break;
				
				case S_DISAPPEARING:
				{
					float alpha = getAlpha() - pSecondsElapsed*0.5f;
					if(alpha <= 0)
					{
						alpha = 0;
						curStatus = S_INVISIBLE;
						time = 0;
					}
					setAlpha(alpha);	
				}
				break;
				default:
				{
					// Any unexpected state falls back to hidden without touching alpha or time.
					curStatus = S_INVISIBLE;
				}
			}
		}
	}
		
	/**
	 * Reacts in the appearing, visible and disappearing states, so a touch while fading also
	 * counts. Uses the context passed in, not the stored field.
	 */
	public void _up(final Context context)
	{
		if(curStatus != S_INVISIBLE)
		{
			wasTouch = true;
			String url = "https://admin.appnext.com/ClickUrl.html?id="+APPNEXTID;
			Intent i = new Intent(Intent.ACTION_VIEW);		
			
			// The new-task flag allows starting the view from a context that is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse(url));
			context.startActivity(i);
			
		}
	}
	

}
