package com.bytedance.sdk.account.utils;

import android.content.Context;

/**
 * The account SDK's network check: a is whether a network is connected.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean a(Context context) {
        return com.ss.android.network.utils.NetworkUtils.isNetworkAvailable(context);
    }
}
