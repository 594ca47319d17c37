/*
 * Feeds fake active-network states through Robolectric's ShadowConnectivityManager and checks how
 * NetworkUtils classifies and names each one.
 */
package com.ss.android.network.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTypeTest {
    @Test
    public void activeNetworkGivesItsTypeAndName() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow is kept so each step below can replace the active network info on the same
        // manager that NetworkUtils reaches through the context.
        ShadowConnectivityManager shadow = shadowOf(manager);

        // A connected mobile network with an LTE subtype is expected to map to MOBILE_4G, named
        // "4g".
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.MOBILE_4G, NetworkUtils.getNetworkType(context));
        assertEquals("4g", NetworkUtils.getNetworkTypeName(NetworkUtils.getNetworkType(context)));

        // For Wi-Fi the subtype is 0, and the type alone is expected to give WIFI.
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtils.NetworkType.WIFI, NetworkUtils.getNetworkType(context));

        // With no active network at all, the result is expected to be NONE, whose name is the
        // empty string.
        shadow.setActiveNetworkInfo(null);
        assertEquals(NetworkUtils.NetworkType.NONE, NetworkUtils.getNetworkType(context));
        assertEquals("", NetworkUtils.getNetworkTypeName(NetworkUtils.NetworkType.NONE));
    }
}
