/*
 * Reports whether the device has a connected active network, so callers can skip network work
 * while offline.
 */
package com.calmera.calmera.Helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectivity {

	/**
	 * True when the ConnectivityManager reports an active network that is connected.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and the expression below then counts that as
		// offline. The tests' Looping.offline forces this case.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
