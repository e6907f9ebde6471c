/*
 * Settings screen: it starts the ad SDK, preloads an ad, then shows PrefsFragment in the content
 * area and passes the ad object to it.
 */
package com.elvolor.windturbines;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Prefs extends Activity {

	PrefsFragment prefsFragment;
	
	StartAppAd sAd = null;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
     
		super.onCreate(savedInstanceState);    	
        
        // Any failure while setting up ads is ignored, so the fragment may receive null.
        try {
        	StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);      
        	sAd = new StartAppAd(this);        
        	sAd.loadAd();
        } catch (Exception e) {}      
    
		prefsFragment = new PrefsFragment();
		prefsFragment.sAd = sAd;
		
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, prefsFragment).commit();
	}
}
