/*
 * A single shared instance checks the active network through the platform's ConnectivityManager.
 */
package com.bramero.spsdistributor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection, from the platform's connectivity state.
 */
public class ConnectionDetector {

    private static ConnectionDetector sInstance;
    private final Context context;

    private ConnectionDetector(Context context) {
        // The application context is kept, so the lasting singleton does not hold onto an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ConnectionDetector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConnectionDetector(context);
        }
        return sInstance;
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, or no active network, counts as not connected.
        return info != null && info.isConnected();
    }
}
