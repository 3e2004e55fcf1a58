package com.pi.arms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pi.arms.error.ARMSError;

public class NetworkUtils {

	public static boolean isNetworkActive(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Tells a missing network apart from a server that could not be reached.
	 */
	public static ARMSError getNetworkErrorType(Context context) {
		return isNetworkActive(context) ? ARMSError.SERVER_UNAVAILABLE : ARMSError.NETWORK_UNAVAILABLE;
	}
}
