/*
 * Sets connected from ShareUtils.isNetworkConnected on every broadcast and passes the new state to
 * each registered listener in list order. notifyState reports the last known state to one listener
 * and does nothing before the first broadcast.
 */
package com.telnono.quotesstatus.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the connectivity seen in the last broadcast and tells each listener about it.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Adding or removing a listener while onReceive iterates throws
     * ConcurrentModificationException.
     */
    public List<ConnectivityListener> listeners = new ArrayList<>();
    /**
     * Null until the first broadcast arrives.
     */
    public Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = ShareUtils.isNetworkConnected(context);
        for (ConnectivityListener listener : listeners) {
            notifyState(listener);
        }
    }

    public void notifyState(ConnectivityListener listener) {
        if (connected == null) {
            return;
        }
        // Unboxing is reached only after the null check above.
        if (connected) {
            listener.onNetworkAvailable();
        } else {
            listener.onNetworkLost();
        }
    }

    public interface ConnectivityListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }
}
