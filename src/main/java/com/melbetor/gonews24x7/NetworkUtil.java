package com.melbetor.gonews24x7;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the current connection the way the NETWORK_STATE preference stores it: "WIFI" on Wi-Fi,
 * "mobile data" on a mobile network, "Not connected to Internet" without a connection.
 */
public class NetworkUtil {

	public static String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A missing active network and one still connecting both count as not connected.
		if (activeNetwork == null || !activeNetwork.isConnected())
			return "Not connected to Internet";
		// Any connected type other than Wi-Fi, Ethernet included, is reported as mobile data.
		if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
			return "WIFI";
		return "mobile data";
	}
}
