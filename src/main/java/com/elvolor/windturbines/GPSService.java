/*
 * Runs a background service that asks for GPS fixes when it is created and writes the first fix
 * into the default shared preferences as "Latitude" and "Longitude" strings. Those are the same
 * keys that App.getCommonOptions reads. After storing the fix, the service stops itself. Provider
 * status is reported through a notification, which opens OpenGPSOptionsActivity when GPS is
 * unavailable and MainActivity otherwise. Location updates are removed both after the fix and
 * again in onDestroy.
 */
package com.elvolor.windturbines;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class GPSService extends Service {

	private LocationManager locationManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {

        super.onCreate();

        if (locationManager == null) {
        locationManager = (LocationManager)
          getSystemService(Context.LOCATION_SERVICE);
        }
        
        // Asks for updates at most every 1000 ms and every 10 m of movement. Any exception is
        // ignored, which leaves the service running without updates.
        try {
            locationManager.requestLocationUpdates(
                 LocationManager.GPS_PROVIDER,
                 1000,   // 1 sec
                 10, gpsLocationListener);
        }
        catch ( Exception e ) {
        }
    }
    
    /**
     * This field is initialised during construction, before onCreate runs, so it is already
     * non-null when passed to requestLocationUpdates.
     */
    private final LocationListener gpsLocationListener =
    	      new LocationListener()
    	{
	    	public void onStatusChanged(String provider,
	    		    int status, Bundle extras) {
	    	     // AVAILABLE shows a notification that opens the app. Both unavailable states show
	    	     // one that opens the GPS options screen instead.
	    	     switch( status ) {
	    	         case LocationProvider.AVAILABLE :
	    	             showMessage(getString(R.string.detecting_location), false);
	    	             break;
	    	         
	    	         case LocationProvider.OUT_OF_SERVICE :
	    	         case LocationProvider.TEMPORARILY_UNAVAILABLE :
	    	             showMessage(getString(R.string.gps_unavailable), true);
	    	             break;
	    	     }
	    	}
	    	
	    	public void onProviderEnabled(String provider) {
	    	     showMessage(getString(R.string.detecting_location), false);
	    	}
	    	
	    	public void onProviderDisabled(String provider) {
	    	     showMessage(getString(R.string.gps_unavailable), true);
	    	}
	    	
	    	// Stores the first fix and stops the service
	    	public void onLocationChanged(Location location) {
	    	     // Coordinates are stored as Double.toString text, so 52.5 becomes "52.5".
	    	     // App.getCommonOptions may not pick up the new values for up to 5000 ms because
	    	     // of its reload interval.
	    	     SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = sharedPref.edit();
			        edit.putString("Latitude", Double.toString(location.getLatitude()));
			        edit.putString("Longitude", Double.toString(location.getLongitude()));
			     edit.commit();
	    	     showMessage(getString(R.string.location_detected), false);
	    	     try {
	    	         // Updates are removed before stopping, so no further fixes overwrite the
	    	         // stored one.
	    	         locationManager.removeUpdates(gpsLocationListener);
	    	     }
	    	     catch( Exception e ) {
	    	     }
	    	     // Stopping the service triggers onDestroy, which removes updates again. Any
	    	     // exception there is ignored.
	    	     stopService(new Intent(getApplicationContext(), GPSService.class));
	    	}
	    	   
	    	};

    protected void showMessage(String s, boolean bOpenOptions) {
    	// The fixed ID 0 makes each new message replace the previous notification instead of
    	// adding another one.
    	int NOTIFICATION_ID = 0;
    	Intent notificationIntent;
    	if (!bOpenOptions)
    	{
    	    notificationIntent = new Intent(this, MainActivity.class);
    	    notificationIntent.setAction(Intent.ACTION_MAIN);
    	    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    	}
    	else
    	{
    	    notificationIntent = new Intent(this, OpenGPSOptionsActivity.class);
    	    notificationIntent.setAction(Intent.ACTION_MAIN);
    	    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    	}
    	PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification.Builder notificationBuilder = new Notification.Builder(this);
        // Auto-cancel dismisses the notification once it is tapped.
        Notification notification = notificationBuilder.setContentIntent(contentIntent)
        .setAutoCancel(true)
        .setSmallIcon(R.drawable.icon)
        .setContentTitle(getString(R.string.app_name))
        .setContentText(s)
        .build();

        NotificationManager mNotificationManager = (NotificationManager)
        getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
    
    @Override
    public void onDestroy() {
        try {
            locationManager.removeUpdates(gpsLocationListener);
        }
        catch ( Exception e ) {
        }
        super.onDestroy();
    }  
}
