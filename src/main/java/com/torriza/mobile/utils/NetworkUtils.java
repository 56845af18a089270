package com.torriza.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/** Whether a network is connected now. */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Null when no network is active.
		return network != null && network.isConnected();
	}
}
