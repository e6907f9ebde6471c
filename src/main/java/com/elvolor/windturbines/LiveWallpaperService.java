/*
 * Runs an AndEngine live wallpaper of wind turbines drawn under one of seven weather states.
 * onCreateEngineOptions sets up a virtual screen whose longer side is 1200 units and builds the
 * camera. onCreateResources loads the textures for the current status through AtlasesLoad, and
 * onPopulateScene and onSurfaceChanged then build the sprites with LoadResources. A double tap
 * advances newStatus, and a per-frame update handler reloads textures and then sprites whenever
 * newStatus differs from status. Home-screen offset changes pan the camera across the width of the
 * ground sprite.
 */
package com.elvolor.windturbines;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.color.Color;
import org.andengine.utils.MScene;
import org.andengine.utils.ParticleDrops;
import org.andengine.utils.ParticleRain;
import org.andengine.utils.ParticleStars;
import org.andengine.utils.ParticlesSnow;
import org.andengine.utils.SpriteCloud;
import org.andengine.utils.SpriteDither;
import org.andengine.utils.SpriteLightning;
import org.andengine.utils.Utils;

public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Weather states, in the order a double tap steps through them; after S_NIGHT_SNOW the cycle
	 * wraps back to S_DAY.
	 */
	public static final int S_DAY = 0;
	public static final int S_DAY_CLOUDS = 1;
	public static final int S_DAY_RAIN = 2;
	public static final int S_DAY_SNOW = 3;
	public static final int S_NIGHT = 4;
	public static final int S_NIGHT_RAIN = 5;
	public static final int S_NIGHT_SNOW = 6;
	
	private SmoothCamera mCamera;

	private MScene mScene;
	
	/**
	 * Time of the last ACTION_UP that was not counted as a double tap, in milliseconds.
	 */
	long lastTouch = 0;
	
	int homeScreensCount = 0;
	int currentScreen = 0;
	
	SpriteDither spriteBottom;
	SpriteDither spriteTop;

	/**
	 * Set by AtlasesLoad; double taps within 5000 ms of this time are ignored.
	 */
	long lastWeatherChange = 0;
	
	/**
	 * Length in scene units of the longer screen side; the shorter side is scaled to keep the
	 * aspect ratio.
	 */
	float WIDTH = 1200f;

	/**
	 * The realScreen values are device pixels, while the newScreen values are the same screen in
	 * scene units.
	 */
	int realScreenWidth = 0;
	int realScreenHeight = 0;
	float newScreenWidth = 0;
	float newScreenHeight = 0;
	
	float mTouchX = 0;
	float mTouchY = 0;
	
	ParticlesSnow particleSnow;
	ParticleRain particleRain;
	ParticleDrops particleDrops;
	ParticleStars particleStars;
	
	Font fontWhite;
	Font fontBlack;

	WeatherInformation weatherInfo;
	Weather weather;
	
	/**
	 * status is the state whose textures and sprites are loaded, and newStatus is the requested
	 * one; the update handler reloads everything when they differ.
	 */
	int status = S_DAY;
	int newStatus = S_DAY;
	
	/**
	 * Every loaded atlas is kept here so it can be unloaded later; no state fills more than seven
	 * slots (S_DAY and S_NIGHT_RAIN reach seven).
	 */
	BitmapTextureAtlas[] atlases = new BitmapTextureAtlas[10];
	
	ITextureRegion regionBottom;
	ITextureRegion regionDrop;
	ITextureRegion regionRotator;
	ITiledTextureRegion regionLight;
	ITextureRegion[] regionsClouds = new ITextureRegion[3];
	ITextureRegion regionSnowflake;
	ITextureRegion regionTop;
	ITextureRegion regionStar;
	ITiledTextureRegion regionWeatherIco;
	
	SpriteRotator[] spritesRotators = new SpriteRotator[3];
	SpriteCloud[] spriteClouds = new SpriteCloud[6];
	SpriteLightning spriteLightning;
	
	HUD mhud = new HUD();

	@Override
	public LimitedFPSEngine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 30);
	}
	
	@Override			
	public void _onTouch(MotionEvent event) {
		
		if (event != null) {
			// Converts pixels to scene units; on a 1080x1920 portrait screen newScreenWidth is
			// 1080*1200/1920 = 675, so a touch at x 540 maps to 337.5.
			mTouchX = event.getX() * newScreenWidth / realScreenWidth;
			mTouchY = event.getY() * newScreenHeight / realScreenHeight;
			
			// Left edge of the camera view in scene coordinates; it is added to the touch x so
			// particles get world positions. The y value is flipped because touch y grows downward
			// while scene y grows upward from the bottom.
			float x = mCamera.getCenterX() - newScreenWidth / 2f;
			
			if (particleSnow != null) particleSnow.touch(mTouchX + x, newScreenHeight - mTouchY);		
			if (particleDrops != null) particleDrops._touch(mTouchX + x, newScreenHeight - mTouchY);
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				// Double tap cycles through the weather states
				long curTime = System.currentTimeMillis();				
				// A release between 1 and 300 ms after the recorded one counts as a double tap.
				// lastTouch is not updated on a double tap, so further quick taps are still
				// measured from the first one.
				if (((curTime - lastTouch) > 1) && (curTime - lastTouch) < 300 && App.prfDoubleTap) {					
					// The state only changes when live weather is off and at least 5 s have passed
					// since the last reload.
					if (!App.isRealWeather) {
						if (curTime - lastWeatherChange > 5000) {
							
							newStatus++;
							if (newStatus > S_NIGHT_SNOW) newStatus = S_DAY;	
						}					 
					}
				} else {
					lastTouch = curTime;
				}
			}
			// The base class receives every non-null event, including those used for double taps.
			super._onTouch(event);
		}
	}
	
	/**
	 * Stores the default display's size in pixels in realScreenWidth and realScreenHeight.
	 */
	void getScreenWidthHeight() {				
		
		DisplayMetrics displayMetrics = new DisplayMetrics() ;
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);	
		
		realScreenWidth = displayMetrics.widthPixels;
		realScreenHeight = displayMetrics.heightPixels;
	}

	/**
	 * Rebuilds all scene and HUD entities from the texture regions loaded for status, so it must
	 * run after AtlasesLoad for that same status; regions such as regionDrop are only filled for
	 * states that use them.
	 */
	void LoadResources(boolean freeRes) {		

		mScene._freeEntities();

		// The weather panel lives on the HUD, not on the scene, so it must be detached on its own.
		if (weatherInfo != null) {
			weatherInfo.detachSelf();
			weatherInfo = null;
		}

		float newHeight = newScreenHeight * 0.75f;
		float newWidth = Utils.proportionalF(regionBottom.getHeight(), newHeight, regionBottom.getWidth());
		// The ground keeps its texture aspect but is made at least 7% wider than the screen, so
		// the camera always has room to pan; for a 675-unit-wide screen that minimum is 722.25.
		if (newWidth < newScreenWidth * 1.07f) newWidth = newScreenWidth * 1.07f;
		
		// Centered on the first screen width, with its bottom edge at y 0 because the y position
		// is half its height.
		spriteBottom = new SpriteDither(newScreenWidth * 0.5f, newHeight * 0.5f, newWidth, newHeight, regionBottom, this.getVertexBufferObjectManager());
		spriteBottom.setZIndex(10);
		mScene.attachChild(spriteBottom);
		
		// The horizontal extent of the ground, used both as camera bounds and as the range for
		// rain, drops, lightning and snow.
		float minX = spriteBottom.getX() - spriteBottom.getWidth() * 0.5f;
		float maxX = spriteBottom.getX() + spriteBottom.getWidth() * 0.5f;
		
		// need bounds
		mCamera.setBounds(minX, newScreenHeight * 0.5f, maxX, newScreenHeight * 0.5f);
		// Both y bounds are half the screen height, so the camera can only move horizontally.
		mCamera.setBoundsEnabled(true);
		
		// Tints the ground to 75% brightness for day rain and to 20% for every night state; the
		// turbines below get the same tints.
		if (status == S_DAY_RAIN) spriteBottom.setColor(0.75f, 0.75f, 0.75f);
		if (status == S_NIGHT || status == S_NIGHT_RAIN || status == S_NIGHT_SNOW) spriteBottom.setColor(0.2f, 0.2f, 0.2f);
		
		// Top
		newHeight = newScreenHeight * 0.87f;
		// The sky is 87% of the screen height and hangs from the top edge, so it overlaps the
		// ground; its z index of 1 keeps it behind the ground's 10.
		spriteTop = new SpriteDither(newScreenWidth * 0.5f, newScreenHeight - newHeight * 0.5f, newWidth, newHeight, regionTop, this.getVertexBufferObjectManager());
		spriteTop.setZIndex(1);
		mScene.attachChild(spriteTop);
		
		// Scale of the ground relative to its texture, which makes the turbines grow and shrink
		// with it.
		float koef = spriteBottom.getHeight() / regionBottom.getHeight();		
		
		// One entry per turbine: a scale factor, an x position as a fraction of the ground width
		// from minX, and a y position as a fraction of the ground height. For example, the first
		// turbine sits at minX plus 0.286 of the width.
		float[] rotScales = {0.8f, 0.41f, 0.2f};		
		float[] rotX = {0.286f, 0.5f, 0.648f};
		float[] rotY = {1.08f, 0.57f, 0.375f};
		
		for (int i = 0; i < rotScales.length; i++) {
			spritesRotators[i] = new SpriteRotator(minX + spriteBottom.getWidth() * rotX[i], spriteBottom.getHeight() * rotY[i], rotScales[i] * koef, regionRotator, this.getVertexBufferObjectManager());
			spritesRotators[i].setZIndex(20);
			mScene.attachChild(spritesRotators[i]);
			if (status == S_DAY_RAIN) spritesRotators[i].setColor(0.75f, 0.75f, 0.75f);
			if (status == S_NIGHT || status == S_NIGHT_RAIN || status == S_NIGHT_SNOW) spritesRotators[i].setColor(0.2f, 0.2f, 0.2f);
		}
		
		// Clouds appear only in S_DAY; the three cloud textures are used in turn, giving indices
		// 0,1,2,0,1,2 for the six clouds.
		if (status == S_DAY) {			
			int curIndex = 0;
			for (int i = 0; i < spriteClouds.length; i++) {				
				if (curIndex >= regionsClouds.length) curIndex = 0;
				spriteClouds[i] = new SpriteCloud(0.3f, newScreenWidth, newScreenHeight, regionsClouds[curIndex], this.getVertexBufferObjectManager());
				spriteClouds[i].setZIndex(2);
				mScene.attachChild(spriteClouds[i]);
				if (status == S_DAY_RAIN) spriteClouds[i].setColor(0.2f, 0.2f, 0.35f);
				curIndex++;
			}
		} 
		
		// Stars are attached for every night state, sized from the sky sprite.
		if (status == S_NIGHT || status == S_NIGHT_RAIN || status == S_NIGHT_SNOW) {
			particleStars = new ParticleStars(spriteTop, regionStar, this.getVertexBufferObjectManager());
			particleStars.setZIndex(2);
			mScene.attachChild(particleStars);
		}
		
		// The shorter scene side, used to size the drops and the snow.
		float smallSide = newScreenWidth;
		if (newScreenHeight < newScreenWidth) smallSide = newScreenHeight;
		
		// Rain states add falling rain, drops that react to touch, and lightning. Lightning uses z
		// index 3, which puts it in front of the sky and clouds but behind the ground.
		if (status == S_DAY_RAIN || status == S_NIGHT_RAIN) {			
			particleRain = new ParticleRain(minX, maxX, newScreenHeight, regionDrop, this.getVertexBufferObjectManager());	
			particleRain.setZIndex(100);
			mScene.attachChild(particleRain);			
			
			particleDrops = new ParticleDrops(50, smallSide * 1.2f, minX, maxX, newScreenHeight, regionDrop, this.getVertexBufferObjectManager());		
			particleDrops.setZIndex(110);
			mScene.attachChild(particleDrops);
			
			spriteLightning = new SpriteLightning(minX, maxX, newScreenHeight, regionLight, this.getVertexBufferObjectManager());
			spriteLightning.setZIndex(3);
			mScene.attachChild(spriteLightning);	
		}
		
		if (status == S_DAY_SNOW || status == S_NIGHT_SNOW) {

			particleSnow = new ParticlesSnow(smallSide, minX, maxX, newScreenHeight, regionSnowflake, this.getVertexBufferObjectManager());
			particleSnow.setZIndex(100);
			mScene.attachChild(particleSnow);
		}
		
		// The Weather object is created once and reused, while the information panel is rebuilt on
		// the HUD each time so it stays fixed as the camera pans.
		if (weather == null) weather = new Weather(this);
		weatherInfo = new WeatherInformation(fontWhite, fontBlack, newScreenWidth, newScreenHeight, this, weather, regionWeatherIco, this.getVertexBufferObjectManager());
		mhud.attachChild(weatherInfo);	
		
		// Applies the z indices set above to the drawing order.
		mScene.sortChildren();
	}

	/**
	 * Makes newStatus the current status and loads only the textures that status needs. When
	 * freeResources is true, it first removes the scene entities and unloads every stored atlas.
	 */
	void AtlasesLoad(boolean freeResources) {
		// Asset names below are relative to the gfx/ folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		if (freeResources) {
			mScene._freeEntities();
			for (int i = 0; i < atlases.length; i++) {			
				if (atlases[i] != null) {
					atlases[i].unload();
					atlases[i].clearTextureAtlasSources();
					atlases[i] = null;
				}			
			}
		}
		
		// Committing the status here stops the update handler from firing again, and the timestamp
		// starts the 5 s lockout on double taps.
		status = newStatus;
		lastWeatherChange = System.currentTimeMillis();
		
		int curAtlas = 0;
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1200, 685, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionBottom = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "bottom.png", 0, 0);
		atlases[curAtlas].load(); curAtlas++;
		
		// Chooses the sky folder: night for night states, rain for day snow, rain and clouds, and
		// sunny only for S_DAY.
		String prefix = "sunny";
		if (status == S_NIGHT || status == S_NIGHT_RAIN || status == S_NIGHT_SNOW) prefix = "night";
		if (status == S_DAY_SNOW || status == S_DAY_RAIN || status == S_DAY_CLOUDS) prefix = "rain";
		
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1200, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionTop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, prefix + "/top.jpg", 0, 0);
		atlases[curAtlas].load(); curAtlas++;
		
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 512, 460, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionRotator = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "rotator.png", 0, 0);
		atlases[curAtlas].load(); curAtlas++;		
		
		if (status == S_DAY) {
			for (int i = 0; i < regionsClouds.length; i++) {				
				atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				regionsClouds[i] = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "sunny/c" + Integer.toString(i + 1) + ".png", 0, 0);
				atlases[curAtlas].load(); curAtlas++;
			}			
		}
		
		if (status == S_NIGHT || status == S_NIGHT_RAIN || status == S_NIGHT_SNOW) {			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionStar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "night/star.png", 0, 0);
			atlases[curAtlas].load(); curAtlas++;
		}
		
		if (status == S_DAY_RAIN || status == S_NIGHT_RAIN) {
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 1024, 673, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The lightning texture is split into 2 columns by 1 row of frames.
			regionLight = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlases[curAtlas], this, "rain/light.png", 0, 0, 2, 1);
			atlases[curAtlas].load(); curAtlas++;
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 30, 37, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionDrop = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "rain/drop.png", 0, 0);
			atlases[curAtlas].load(); curAtlas++;
		}
		
		if (status == S_DAY_SNOW || status == S_NIGHT_SNOW) {
			
			atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			regionSnowflake = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlases[curAtlas], this, "snow/snowflake.png", 0, 0);
			atlases[curAtlas].load(); curAtlas++;
		}		
		
		atlases[curAtlas] = new BitmapTextureAtlas(this.getTextureManager(), 500, 50, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The weather icons form 10 tiles in one row, each 50 px wide in a 500 px atlas.
		regionWeatherIco = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlases[curAtlas], this, "weather.png", 0, 0, 10, 1);
		atlases[curAtlas].load(); curAtlas++;
		
		// Fonts are created only once and are not in atlases, so they survive every reload.
		if (fontWhite == null) {			
			fontWhite = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 512, 64, this.getAssets(), "font7.ttf", 21, true, Color.WHITE_ABGR_PACKED_INT);
			fontWhite.load();
		}
		
		if (fontBlack == null) {			
			fontBlack = FontFactory.createFromAsset(mEngine.getFontManager(), mEngine.getTextureManager(), 512, 64, this.getAssets(), "font7.ttf", 21, true, Color.BLACK_ABGR_PACKED_INT);			
			fontBlack.load();
		}	
	}
	
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {

		// Reads App's common options with the application context before the first texture load.
		App.getCommonOptions(this.getApplicationContext());

		getScreenWidthHeight();
		
		// false is required here because mScene does not exist until onCreateScene, and freeing
		// would call it.
		AtlasesLoad(false);
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {	
		
		// Overrides FPSLogger's onUpdate without calling super, so it logs nothing; it only
		// re-reads options each frame and triggers a reload when the state has changed.
		mEngine.registerUpdateHandler(new FPSLogger() {			
			@Override
			public void onUpdate(float pTime) {	
				
				App.getCommonOptions(LiveWallpaperService.this);				

				if (newStatus != status) {					
					// Textures must load before the sprites that use their regions.
					AtlasesLoad(true);
					LoadResources(true);					
				}				
			}		
			
			@Override
			public void reset() {
			}
		});
		
		mScene = new MScene();

		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		getScreenWidthHeight();
		
		// The longer side becomes 1200 units; 1080x1920 gives 675x1200, and 1920x1080 gives
		// 1200x675.
		if (realScreenHeight > realScreenWidth) {		
			newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
			newScreenHeight = WIDTH;
		} else {
			newScreenWidth = WIDTH;
			newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;	
		}
		
		// SmoothCamera glides toward new centers at up to 35 units per second on each axis.
		mCamera = new SmoothCamera(0, 0, newScreenWidth, newScreenHeight, 35f, 35f, 5.000f);
		mCamera.setCenterDirect(newScreenWidth / 2, newScreenHeight / 2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		mCamera.setHUD(mhud);
		
		// Fixed portrait orientation, with a fill policy that stretches the camera view over the
		// whole surface.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), mCamera);
	}	
	
	@Override
	public void onSurfaceChanged(GLState pGLState, final int pWidth, final int pHeight) {				
		
		// The scene is rebuilt only when the size changes, but the camera surface and center are
		// reset on every call.
		if (realScreenWidth != pWidth || realScreenHeight != pHeight)  {			
			realScreenWidth = pWidth;
			realScreenHeight = pHeight;
		
			if (realScreenHeight > realScreenWidth) {		
				newScreenWidth = realScreenWidth * WIDTH / realScreenHeight;
				newScreenHeight = WIDTH;
			} else {
				newScreenWidth = WIDTH;
				newScreenHeight = realScreenHeight * WIDTH / realScreenWidth;	
			}
			
			LoadResources(true);
		} 
		mCamera.setSurfaceSize(0, 0, realScreenWidth, realScreenHeight);
		// Centers the view on the middle of the ground sprite, which is placed at the same x.
		mCamera.setCenterDirect(newScreenWidth  / 2, newScreenHeight / 2);
		
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}	
	
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {		
		// Entities are built here because the scene exists by now and the textures were loaded in
		// onCreateResources.
		LoadResources(true);
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected synchronized void onResume() {		
		super.onResume();
	}	
	
	@Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		
		// A step of zero gives no paging information; returning here also avoids dividing by zero.
		if (pXOffsetStep == 0) return;
		
		// With a step of 0.25 there are 5 screens, and an offset of 0.5 selects screen 2.
		homeScreensCount = (int) (1.000f / pXOffsetStep ) + 1;
				
		currentScreen = (int) (pXOffset / pXOffsetStep);
		
		// Center the camera on the part of the scene matching the current home screen
		if (homeScreensCount!= 0) {
			float y = mCamera.getCenterY();
			float minX = mCamera.getBoundsXMin();
			float maxX = mCamera.getBoundsXMax();
		
			// Splits the camera bounds into equal slices and centers on the current one. For
			// bounds -100 to 1500 with 5 screens, each slice is 320 wide and screen 2 centers at
			// 700.
			float oneScreenDistance = (maxX - minX) / homeScreensCount;
			float newX = currentScreen * oneScreenDistance + minX + 0.5f * oneScreenDistance;
			// setCenter rather than setCenterDirect, so the camera glides to the new position.
			mCamera.setCenter(newX, y);			
		} 
	}

	/**
	 * Preference changes are not handled here; options are re-read every frame by the update
	 * handler.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
}
