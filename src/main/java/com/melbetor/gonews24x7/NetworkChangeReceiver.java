/*
 * Passes NetworkUtil's connectivity status string to the goOffline method of the screen held in
 * Utils.CurrentContext, whatever the string says.
 */
package com.melbetor.gonews24x7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    OfflineInterFace offlineInterFace;
    InterfaceForLiveStatus interfaceForLiveStatus;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String status = NetworkUtil.getConnectivityStatusString(context);

        if (Utils.CurrentContext != null ) {

                try {

                    // A context that does not implement OfflineInterFace fails this cast; the
                    // exception is caught, so that case only prints a stack trace.
                    offlineInterFace = (OfflineInterFace) Utils.CurrentContext;
                    offlineInterFace.goOffline(status);


                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }


}
