/*
 * Shows the preference screen from R.xml.prefs and wires three entries. Turning real weather on
 * starts GPSService; turning it off stops the service and clears the app's notifications. The
 * update-location entry starts the service again, and the mail entry shows the ad passed in by
 * Prefs.
 */
package com.elvolor.windturbines;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class PrefsFragment extends PreferenceFragment {

	StartAppAd sAd = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
		
		CheckBoxPreference isRealWeather = (CheckBoxPreference) findPreference("isRealWeather");
		isRealWeather.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The checkbox delivers a Boolean, which is read through its text form.
				boolean newResult = Boolean.parseBoolean(newValue.toString());
				
		        if (newResult) {		        	
		        	getActivity().startService(new Intent(getActivity().getApplicationContext(), GPSService.class));
		        } else {		        	
		        	getActivity().stopService(new Intent(getActivity().getApplicationContext(), GPSService.class));
		        	
		        	NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			        // Removes every notification this app has posted, not just ones from the
			        // service.
			        mNotificationManager.cancelAll();
		        }
		        // Returning true lets the checkbox save the new value.
		        return true;
			}
		});
		
		final Preference prfUpdateLocation = findPreference("prfUpdateLocation");
		prfUpdateLocation.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			 
	        public boolean onPreferenceClick(Preference preference) {
	        	// If the service is already running, Android delivers another start request to it
	        	// rather than creating a second instance.
	        	getActivity().startService(new Intent(getActivity().getApplicationContext(), GPSService.class));
	            return true;
	        }
	    });
		
		final Preference prfSendMail = findPreference("prfSendMail");
		prfSendMail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {			 
	        public boolean onPreferenceClick(Preference preference) {
	        	// sAd can be null when ad setup failed; the exception is swallowed so the click
	        	// still reports as handled.
	        	try {	        		
	        		sAd.showAd();
	        	} catch (Exception e) {}
	            return true;
	        }
	    });
	}
}
