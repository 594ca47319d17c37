package com.ss.android.network.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ss.android.framework.AppInit;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's connectivity: on each connectivity broadcast whose network type differs
 * from the last one, the listeners are told the new type. It starts listening when first asked
 * for.
 */
public class NetworkStatusMonitor {
    public interface Listener {
        void onNetworkChanged(NetworkUtils.NetworkType networkType);
    }

    private static volatile NetworkStatusMonitor instance;

    private final Context context;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile NetworkUtils.NetworkType networkType;

    private NetworkStatusMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.networkType = NetworkUtils.getNetworkType(this.context);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                onConnectivityChanged();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static NetworkStatusMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkStatusMonitor.class) {
                if (instance == null) {
                    instance = new NetworkStatusMonitor(AppInit.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Starts following the connectivity now, at the app's start.
     */
    public static void start() {
        getInstance();
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public NetworkUtils.NetworkType getNetworkType() {
        return networkType;
    }

    /**
     * The current network's type as pages are told it: "wifi", "mobile", "2g"... or "none".
     */
    public String getNetworkAccessType() {
        NetworkUtils.NetworkType type = getNetworkType();
        if (type == null || type == NetworkUtils.NetworkType.NONE) {
            return "none";
        }
        switch (type) {
            case MOBILE_2G: return "2g";
            case MOBILE_3G: return "3g";
            case MOBILE_4G: return "4g";
            case WIFI:
            case WIFI_MOBILE: return "wifi";
            default: return "mobile";
        }
    }

    /**
     * Whether a network is connected now (any type but NONE).
     */
    public boolean isConnected() {
        return networkType != NetworkUtils.NetworkType.NONE;
    }

    void onConnectivityChanged() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        if (type == networkType) {
            return;
        }
        networkType = type;
        for (Listener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }
}
