package com.appsee;

import android.util.Log;

/**
 * Stand-in for the Appsee session-recording SDK (not served by the registry; no recording
 * service here): a screen's start is only logged.
 */
public class Appsee {

    public static void startScreen(String screenName) {
        Log.d("Appsee", "screen " + screenName);
    }
}
