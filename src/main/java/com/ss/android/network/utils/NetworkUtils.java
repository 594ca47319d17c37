/*
 * Reads the active network from the system's ConnectivityManager: whether it is connected, its
 * kind as a NetworkType, that type's short name, and the device's IPv4 address. getNetworkType
 * classifies the network by its transport and, for mobile networks, passes the radio subtype to
 * mobileType to find the generation. getNetworkTypeName turns such a type into a short name.
 * Nothing is cached, so the query methods ask the system again on each call.
 */
package com.ss.android.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;

public class NetworkUtils {
    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing service or no active network counts as unavailable, so this returns false
        // instead of throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * getNetworkType returns every value here except WIFI_MOBILE.
     */
    public enum NetworkType {
        NONE, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI, WIFI_MOBILE
    }

    /**
     * The kind of the active connected network: Wi-Fi (or ethernet), a mobile generation, or
     * NONE when offline.
     */
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet is reported as WIFI, so isWifi is also true on a wired link.
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            // Any other transport type falls back to plain MOBILE, with no generation.
            default:
                return NetworkType.MOBILE;
        }
    }

    /**
     * Whether the active connection is Wi-Fi (or ethernet), as getNetworkType tells it.
     */
    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    /**
     * Maps a mobile radio subtype to a generation. For example, NETWORK_TYPE_HSPAP gives MOBILE_3G
     * and NETWORK_TYPE_LTE gives MOBILE_4G. Any subtype not listed, including unknown or newer
     * ones, gives plain MOBILE.
     */
    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE;
        }
    }

    /**
     * The name sent in user agents and logs: "wifi", "2g", "3g", "4g", "mobile", or "" for NONE.
     */
    public static String getNetworkTypeName(NetworkType type) {
        // Both null and NONE give the empty string: null here, NONE through the default branch.
        if (type == null) {
            return "";
        }
        switch (type) {
            case WIFI:
            case WIFI_MOBILE:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    /**
     * The device's IPv4 address on the active network; empty when there is none.
     */
    public static String getIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No service, no active network, or no link properties for it all yield the empty string.
        if (cm == null || cm.getActiveNetwork() == null) {
            return "";
        }
        LinkProperties properties = cm.getLinkProperties(cm.getActiveNetwork());
        if (properties == null) {
            return "";
        }
        // Returns the first IPv4 link address that is not loopback, in list order. IPv6 addresses
        // are skipped, so a network with only IPv6 addresses gives the empty string.
        for (LinkAddress address : properties.getLinkAddresses()) {
            if (address.getAddress() instanceof Inet4Address && !address.getAddress().isLoopbackAddress()) {
                return address.getAddress().getHostAddress();
            }
        }
        return "";
    }
}
