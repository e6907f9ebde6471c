/*
 * A tiled sprite that shows the weather icon, with a text block on the HUD, driven each frame by
 * onManagedUpdate. While real weather is on, each frame asks Weather to refresh, which throttles
 * itself. The sprite hides when real weather is off or no data is ready. When a new fetch result
 * arrives, it picks the icon tile and maps the icon code to a wallpaper status in lwp.newStatus.
 * It shows the text only once lwp.status matches that status. Of the two Text objects made once in
 * the constructor, the black one is used for day codes and the white one for night codes.
 */
package com.elvolor.windturbines;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WeatherInformation extends TiledSprite {
	Weather weather;
	LiveWallpaperService lwp;
	Text textBlack = null;
    Text textWhite = null;
    /**
     * Whether the icon and one of the texts are currently visible.
     */
    boolean isShowing = false;
    /**
     * The weather.lasUpdate value of the data last laid out; a mismatch means fresh data.
     */
    long lastUpdate = 0;
    float scrWidth;
    float scrHeight;
    
	public WeatherInformation(Font fontWhite, Font fontBlack, float scrWidth, float scrHeight, final LiveWallpaperService lwp, final Weather weather, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		this.weather = weather;
		this.lwp = lwp;
		this.scrWidth = scrWidth;
		this.scrHeight = scrHeight;
		this.setVisible(false);
		// The placeholder is 256 characters long and sets how many characters each Text can hold
		// later.
		CharSequence str256 = getString256();
		textBlack = new Text(0, 0, fontBlack, str256, pVertexBufferObjectManager);
        lwp.mhud.attachChild(textBlack);
        textBlack.setVisible(false);
        textBlack.setLeading(10.0f);
        textWhite = new Text(0, 0, fontWhite, str256, pVertexBufferObjectManager);
        lwp.mhud.attachChild(textWhite);
        textWhite.setVisible(false);
        textWhite.setLeading(10.0f);
	}
	
	@Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        //////////////
        if (!App.isRealWeather && !isShowing) return;
        //////////////
        if (!App.isRealWeather && isShowing) {
        	//hide
        	this.setVisible(false);
        	if (textBlack != null) textBlack.setVisible(false);
    		if (textWhite != null) textWhite.setVisible(false);
        	isShowing = false;
        	return;
        }
        //////////////
        //update weather
        if (App.isRealWeather && App.strLatitude.length() > 1 && App.strLongitude.length() > 1) {
        	weather.updateWeather(App.strLatitude, App.strLongitude);
        }
        //////////////
        if (!weather.isWeatherReady && !isShowing) return;
        //////////////
        if (!weather.isWeatherReady && isShowing) {
        	//hide
        	this.setVisible(false);
        	if (textBlack != null) textBlack.setVisible(false);
    		if (textWhite != null) textWhite.setVisible(false);
        	isShowing = false;
        	return;
        }
        //////////////
        if (weather.isWeatherReady && isShowing && weather.lasUpdate == lastUpdate) return;
        //////////////
		lastUpdate = weather.lasUpdate;
		this.setCurrentTileIndex(weather.iconTileNumber);
		
		//Translating openWeather icon to set windTurbines status
		if (weather.iconTileName.equals("01d")) lwp.newStatus = LiveWallpaperService.S_DAY;
		if (weather.iconTileName.equals("01n")) lwp.newStatus = LiveWallpaperService.S_NIGHT;
		if (weather.iconTileName.equals("02d")) lwp.newStatus = LiveWallpaperService.S_DAY;
		if (weather.iconTileName.equals("02n")) lwp.newStatus = LiveWallpaperService.S_NIGHT;
		if (weather.iconTileName.equals("03d")) lwp.newStatus = LiveWallpaperService.S_DAY_CLOUDS;
		if (weather.iconTileName.equals("03n")) lwp.newStatus = LiveWallpaperService.S_NIGHT;
		if (weather.iconTileName.equals("04d")) lwp.newStatus = LiveWallpaperService.S_DAY_CLOUDS;
		if (weather.iconTileName.equals("04n")) lwp.newStatus = LiveWallpaperService.S_NIGHT;
		if (weather.iconTileName.equals("09d")) lwp.newStatus = LiveWallpaperService.S_DAY_RAIN;
		if (weather.iconTileName.equals("09n")) lwp.newStatus = LiveWallpaperService.S_NIGHT_RAIN;
		if (weather.iconTileName.equals("10d")) lwp.newStatus = LiveWallpaperService.S_DAY_RAIN;
		if (weather.iconTileName.equals("10n")) lwp.newStatus = LiveWallpaperService.S_NIGHT_RAIN;
		if (weather.iconTileName.equals("11d")) lwp.newStatus = LiveWallpaperService.S_DAY_RAIN;
		if (weather.iconTileName.equals("11n")) lwp.newStatus = LiveWallpaperService.S_NIGHT_RAIN;
		if (weather.iconTileName.equals("13d")) lwp.newStatus = LiveWallpaperService.S_DAY_SNOW;
		if (weather.iconTileName.equals("13n")) lwp.newStatus = LiveWallpaperService.S_NIGHT_SNOW;
		if (weather.iconTileName.equals("50d")) lwp.newStatus = LiveWallpaperService.S_DAY_CLOUDS;
		if (weather.iconTileName.equals("50n")) lwp.newStatus = LiveWallpaperService.S_NIGHT;
		
			//check if status has been applied to wind turbines
			if (lwp.newStatus == lwp.status) {
		        Text text = textBlack;
				// The third character marks night, as in 04n, and picks the white font.
				if (weather.iconTileName.charAt(2) == 'n') text = textWhite;
				CharSequence str = weather.description+"\n"+lwp.getString(R.string.temperature)+" "+weather.temperature+"\n"+lwp.getString(R.string.humidity)+" "+weather.humidity+"\n"+lwp.getString(R.string.pressure)+" "+weather.pressure+"\n"+lwp.getString(R.string.wind_speed)+" "+weather.windSpeed+"\n";
				// Keeps the text within the 256 characters the placeholder reserved.
				if (str.length() > 256) str = ((String)str).substring(0, 255); 
				text.setText(str);
				isShowing = true;
		        this.setVisible(true);
		        text.setVisible(true);
		        
		        //set x position to three times the icon width
				this.setPosition(this.getWidth()*3.00f, scrHeight*0.92f);
				//place the text above the icon
				text.setPosition(text.getWidth()*1.00f, this.getY()-this.getHeight()*0.5f-text.getHeight()*0.5f);
			}
	}

	@Override
    public boolean detachSelf() {
    	if (textBlack != null) {
    		textBlack.detachSelf();
    		textBlack = null;
    	}
    	if (textWhite != null) {
    		textWhite.detachSelf();
    		textWhite = null;
    	}
    	return super.detachSelf();
    }
	
	//functions
	private CharSequence getString256() {
		String str = "xxxxxxxx";
		// Doubles 8 characters five times: 16, 32, 64, 128, then 256.
		while (str.length() < 256) {str = str+str;}
		return str;
	}
}
