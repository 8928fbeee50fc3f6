package com.soldedor.eotranscend.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldedor.eotranscend.values.STCommonValues;

/**
 * Class for checking Internet connection
 * 
 */
public class STNetworkManager implements STCommonValues {
	/**
	 * Method for checking whether internet connection is available
	 * 
	 * @param aContext
	 *            Context of the application
	 * @return network connectivity
	 */
	public boolean isInternetOn(Context aContext) {
		// Also returned when neither branch matches.
		boolean aResult = false;

		// Network types 0 and 1 are the ConnectivityManager mobile and Wi-Fi constants. Either one
		// CONNECTED or CONNECTING counts as online, so a link still being set up reports true.
		ConnectivityManager aConnecMan = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Check for network connections
		if (aConnecMan.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED
				|| aConnecMan.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING
				|| aConnecMan.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING
				|| aConnecMan.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
			/** Internet and 3G/Edge network is available */
			aResult = true;
		} else if (aConnecMan.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED
				|| aConnecMan.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
			/** Internet and 3G/Edge network is unavailable */
			aResult = false;
		}
		return aResult;
	}
	
}
