/*
 * Handles Firebase token refreshes. It reads the new token and keeps it in the static regid field.
 * It then passes the token to AppsFlyer for uninstall tracking. Finally it sends the token in an
 * app-local broadcast with the action tokenReceiver and the extra token.
 */
package com.melbetor.gonews24x7;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {
	SharedPreferences sharedpreferences;
	
    private final String TAG = "MyFirebaseIIDService";
    /**
     * Shared across the process. It is empty until the first refresh in this process.
     */
    public static String regid = "";
    @Override
    public void onTokenRefresh() {
        sharedpreferences = getSharedPreferences("MyPrefs1", Context.MODE_PRIVATE);
        // Fetch the refreshed token and broadcast it locally.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Set before the broadcast, so code that reads regid when the broadcast arrives sees the
        // new value.
        regid = refreshedToken;
		try
		{// update APPSFLYER server with refreshed token
			FirebaseInstanceId instanceID = FirebaseInstanceId.getInstance();
			// Failures in the AppsFlyer update are swallowed, so the broadcast below is still
			// sent.
			if(instanceID !=null){
				AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), refreshedToken);
				
			}
		} catch (Exception ex) {
		}
        
        Intent sendTokentoService = new Intent("tokenReceiver");
		// LocalBroadcastManager delivers only to receivers in this app's process.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		sendTokentoService.putExtra("token", refreshedToken);
		localBroadcastManager.sendBroadcast(sendTokentoService);

    }
    /**
     * Returns preferences named after SplashScreen's simple class name, always taken from the
     * application context. The context argument is not read.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return getApplicationContext().getSharedPreferences(SplashScreen.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }
	
}
