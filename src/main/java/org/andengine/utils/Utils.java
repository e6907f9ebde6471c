/*
 * Static helpers shared by the particle and sprite classes. They cover error logging, random
 * numbers from one lazily created shared Random, proportional scaling of sizes to the screen's
 * smaller side, and a network check.
 */
package org.andengine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;

public class Utils 
{
	public static void mLoge(Exception e, String where)
	{
		// If the exception message is null, string concatenation appends the text "null".
		String text = " ";
		if(e != null)
			text += e.getMessage();
		text = where + text;
		Log.e("mLoge", text);
	}
	
	public static Random rand = null;

	public static int RandomFromTo(int _from, int _to)
	{
		if(rand == null) rand = new Random();
		// The result lies in [_from, _to), so _to is excluded. Reversed bounds become a 10-wide
		// range starting at _from.
		if(_to < _from) _to = _from + 10;
		
		return rand.nextInt(_to - _from) + _from;
	}

	/**
	 * Works in thousandths. For example, 0.9..1.1 becomes 900..1100, so it returns 0.900..1.099 in
	 * 0.001 steps. Reversed bounds give _from up to just under _from + 0.01.
	 */
	public static float RandomFromToF(float _from, float _to)
	{
		if(rand == null) rand = new Random();
		_from *= 1000;		
		_to *= 1000;
		if(_to < _from) _to = _from + 10;		

		int dist = (int)(_to - _from);
		return (rand.nextInt(dist) + _from)/1000;
	}
	
	public static boolean getRandomBoolean()
	{
		if(rand == null) rand = new Random();
		return rand.nextBoolean();
	}


	/**
	 * Scales wasValue2 by isValue1 / wasValue1. For example, (1000, 500, 40) gives 20. A zero
	 * wasValue1 returns wasValue2 unchanged.
	 */
	public static float proportionalF(float wasValue1, float isValue1, float wasValue2)
	{
		if(wasValue1 != 0)
			return (wasValue2 * isValue1)/wasValue1;
		else
			return wasValue2;
	}

	/**
	 * Scales testSize, which was designed for a testScreenSize smaller side, to the real smaller
	 * side, with a floor of 5. For example, 1280x720 with test values 1000 and 40 gives 28.8.
	 */
	public static float getProportionalToSmallSide(float scrWidth, float scrHeight, float testScreenSize, float testSize)
	{
		float newScreenSize = scrWidth;
		if(newScreenSize > scrHeight)
			newScreenSize = scrHeight;

		float result = proportionalF(testScreenSize, newScreenSize, testSize);
		if(result < 5) result = 5;
		return result;

	}
	
	 /**
	  * Reports true when the active network is connected or still connecting, and false when none
	  * is active.
	  */
	 public static boolean isOnline(Context context) 
	 {
	        ConnectivityManager cm =
	            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	        {
	            return true;
	        }
	        return false;
	    }
}
