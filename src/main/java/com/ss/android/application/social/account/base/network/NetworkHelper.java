package com.ss.android.application.social.account.base.network;

import com.ss.android.application.app.core.SpipeData;

/**
 * The account requests' session values: the signed-in user's session key (the token SpipeData keeps).
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public String getSessionKey() {
        return SpipeData.instance().getToken();
    }
}
