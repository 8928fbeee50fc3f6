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

		// Either the mobile or the Wi-Fi network CONNECTED or CONNECTING counts as online, so a
		// link still being set up reports true.
		ConnectivityManager aConnecMan = (ConnectivityManager) aContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo aMobileInfo = aConnecMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State aMobileState = aMobileInfo == null ? null : aMobileInfo.getState();
		NetworkInfo aWifiInfo = aConnecMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State aWifiState = aWifiInfo == null ? null : aWifiInfo.getState();

		// Check for network connections
		if (aMobileState == NetworkInfo.State.CONNECTED
				|| aMobileState == NetworkInfo.State.CONNECTING
				|| aWifiState == NetworkInfo.State.CONNECTING
				|| aWifiState == NetworkInfo.State.CONNECTED) {
			/** Internet and 3G/Edge network is available */
			aResult = true;
		} else if (aMobileState == NetworkInfo.State.DISCONNECTED
				|| aWifiState == NetworkInfo.State.DISCONNECTED) {
			/** Internet and 3G/Edge network is unavailable */
			aResult = false;
		}
		return aResult;
	}
	
}
