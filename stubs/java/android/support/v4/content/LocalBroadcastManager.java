// Stand-in for the Android support library's LocalBroadcastManager: an in-process broadcast
// delivered on the main thread to the receivers registered here.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final List<Object[]> receivers = new ArrayList<Object[]>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i)[0] == receiver) receivers.remove(i);
        }
    }

    public synchronized boolean sendBroadcast(final Intent intent) {
        boolean sent = false;
        for (final Object[] entry : new ArrayList<Object[]>(receivers)) {
            // Only the action is matched here, unlike the support library, which matches the whole
            // IntentFilter, including categories and data.
            if (((IntentFilter) entry[1]).hasAction(intent.getAction())) {
                sent = true;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((BroadcastReceiver) entry[0]).onReceive(context, intent);
                    }
                });
            }
        }
        return sent;
    }
}
