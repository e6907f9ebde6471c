/*
 * Fetches the current weather for a latitude and longitude from OpenWeatherMap on a background
 * thread and keeps the parsed values in public fields for the render loop to read.
 * updateWeather(lat, lon) can be called every frame: it refreshes only when the unit setting
 * changed, more than an hour has passed, or the position moved, and only when the device is
 * online. It then starts updateWeather(), which runs getOpenWeather on a new thread.
 * getOpenWeather builds the URL, gets the JSON through getJSONfromURL and fills the result fields,
 * setting isWeatherReady once they are all assigned. isUpdating blocks overlapping fetches, and
 * lasUpdate is stamped when the thread ends, whether the fetch worked or not.
 */
package com.elvolor.windturbines;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather {
	LiveWallpaperService liveWallpaperService;
	
	/**
	 * True while a fetch thread runs; the worker thread clears it.
	 */
	boolean isUpdating = false;
	String lastLatitude = "";
	String lastLongitude = "";
	boolean lastWeatherWasMetric = true;
	/**
	 * Time in milliseconds when the last fetch attempt ended; starting at 0 makes the first call
	 * always due.
	 */
	public long lasUpdate = 0;
	
	//results
	public boolean isWeatherReady = false;
	public long sunrise = 0;
	public long sunset = 0;
	public String description = "";
	/**
	 * Index into the icon tile region, from 0 to 9, chosen from iconTileName in getOpenWeather.
	 */
	public int iconTileNumber = 0;
	public String iconTileName = "";
	public String temperature = "";
	public String pressure = "";
	public String humidity = "";
	public String windSpeed = "";
	
	public Weather(LiveWallpaperService liveWallpaperService) {
		this.liveWallpaperService = liveWallpaperService;
	}
	
	public void updateWeather(String strLatitude, String strLongitude) {
		if (isUpdating) return;
		boolean needUpdate = false;
        /////
        if (App.prfUseMetricSystem != lastWeatherWasMetric) {
        	needUpdate = true;
        	// Clearing the ready flag lets WeatherInformation hide the old data until the new
        	// fetch fills the fields.
        	isWeatherReady = false;
        }
        /////
        if (System.currentTimeMillis() - lasUpdate > 60*60*1000) { //1 hour
        	needUpdate = true;
        	isWeatherReady = false;
        }
        /////
		if (!lastLatitude.equals(strLatitude) || !lastLongitude.equals(strLongitude)) {
			needUpdate = true;
        	isWeatherReady = false;
		}
        /////
        if (!needUpdate) return;
		/////
        if (!isOnline()) {
        	return;
        }
		/////
		lastLatitude = strLatitude; 
		lastLongitude = strLongitude;
		updateWeather();
	}
	
	public void updateWeather() {
		// Set before the thread starts, so a call in the next frame already sees the fetch.
		isUpdating = true;
    	final Runnable runnable = new Runnable() {
            public void run() {

                try {
                	getOpenWeather();
	            } catch (Exception e) {
	            	Log.e("getOpenWeather()","error getting openweather");
	            }
                // Reached after success and after any exception, so a failed fetch never leaves
                // isUpdating stuck at true.
                isUpdating = false;
                lasUpdate = System.currentTimeMillis();       		
            }
        };
        runNewThread(runnable);
    }
	
	void getOpenWeather() throws JSONException {
		// The service's address is a setting: the system property weather.url
		String url = System.getProperty("weather.url", "http://api.openweathermap.org") + "/data/2.5/weather?lat="+lastLatitude+"&lon="+lastLongitude+"&mode=json&appid=YOUR_OPENWEATHERMAP_APP_ID";
		if (App.prfUseMetricSystem) url += "&units=metric";
		else url += "&units=imperial";
		JSONObject json = getJSONfromURL(url);
		// A null result leaves every field unchanged and isWeatherReady false.
		if (json != null) {
			//json success
			
			//sunrise / sunset
			JSONObject jsonSys = json.getJSONObject("sys");
			sunrise = jsonSys.getLong("sunrise");
			sunset = jsonSys.getLong("sunset");
			
			//current condition
			JSONArray jArray = json.getJSONArray("weather");
			// Extract data
				JSONObject jsonChildNode = jArray.getJSONObject(0);
				description = jsonChildNode.getString("description");
				iconTileName = jsonChildNode.getString("icon");
				
				// Day and night codes mostly share a tile, for example 10n gives 4. Clear and few
				// clouds have night tiles 8 and 9. An unknown code keeps 0.
				iconTileNumber=0;
				if (iconTileName.equals("01d")) iconTileNumber=0;
				if (iconTileName.equals("01n")) iconTileNumber=8;
				if (iconTileName.equals("02d")) iconTileNumber=1;
				if (iconTileName.equals("02n")) iconTileNumber=9;
				if (iconTileName.equals("03d")) iconTileNumber=2;
				if (iconTileName.equals("03n")) iconTileNumber=2;
				if (iconTileName.equals("04d")) iconTileNumber=3;
				if (iconTileName.equals("04n")) iconTileNumber=3;
				if (iconTileName.equals("09d")) iconTileNumber=4;
				if (iconTileName.equals("09n")) iconTileNumber=4;
				if (iconTileName.equals("10d")) iconTileNumber=4;
				if (iconTileName.equals("10n")) iconTileNumber=4;
				if (iconTileName.equals("11d")) iconTileNumber=5;
				if (iconTileName.equals("11n")) iconTileNumber=5;
				if (iconTileName.equals("13d")) iconTileNumber=6;
				if (iconTileName.equals("13n")) iconTileNumber=6;
				if (iconTileName.equals("50d")) iconTileNumber=7;
				if (iconTileName.equals("50n")) iconTileNumber=7;
				
			JSONObject jsonMain = json.getJSONObject("main");
			// Rounded to whole degrees, for example 12.6 gives "13C" in metric and "13 F" in
			// imperial.
			temperature = Integer.toString((int)Math.round(jsonMain.getDouble("temp")));
			if (App.prfUseMetricSystem) temperature+="C"; else temperature+=" F";
			// Truncated rather than rounded, for example 1013.7 gives "1013".
			pressure = Integer.toString((int)jsonMain.getDouble("pressure"));
			humidity = Integer.toString(jsonMain.getInt("humidity"));
			humidity += "%";
			JSONObject jsonWind = json.getJSONObject("wind");
			windSpeed = Double.toString(jsonWind.getDouble("speed"));
			
			//readyWeather
			isWeatherReady = true;
			// Recording the units of this result lets updateWeather notice when the setting
			// changes later.
			lastWeatherWasMetric = App.prfUseMetricSystem;
		}
	}
	
	/**
	 * Sends a POST, reads the body line by line as ISO-8859-1 with a newline after each line, then
	 * parses it. If the request or the read fails, result stays empty, the parse fails, and null
	 * is returned.
	 */
	static JSONObject getJSONfromURL(String url){
		//initialize
		InputStream is = null;
		String result = "";
		JSONObject jObject = null;
	 
		//http post
		try{
		        HttpClient httpclient = new DefaultHttpClient();
		        HttpPost httppost = new HttpPost(url);
		        HttpResponse response = httpclient.execute(httppost);
		        HttpEntity entity = response.getEntity();
		        is = entity.getContent();
		}catch(Exception e){
		}
	 
		//convert response to string
		try{
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while ((line = reader.readLine()) != null) {
		                sb.append(line + "\n");
		        }
		        is.close();
		        result=sb.toString();
		}catch(Exception e){
		}
	 
	        //parse json data
	        try{
	        	jObject = new JSONObject(result);
	        }catch(JSONException e){
	        }
	        return jObject;
	}
	
	/**
	 * Wraps the runnable in a new Thread, starts it and returns it. No caller here keeps the
	 * handle.
	 */
	public static Thread runNewThread(Runnable runnable) {
        Thread t = new Thread() {
              public void run() {
            	  runnable.run();
              }
        };
        t.start();
        return t;
    }
	
	/**
	 * True only when there is an active network that is connected or connecting.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) liveWallpaperService.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) {
	        return true;
	    }
	    return false;
	}
	
}
