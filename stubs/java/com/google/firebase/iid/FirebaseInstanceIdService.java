// Stand-in for Firebase's FirebaseInstanceIdService: a Service whose refreshToken(token) stores
// a new token and calls onTokenRefresh, as the push service does when it issues one.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    public void refreshToken(String token) {
        FirebaseInstanceId.getInstance().token = token;
        onTokenRefresh();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
