package com.ss.android.utils;

import com.google.gson.Gson;

/**
 * Hands out the Gson a module is configured with (SharePrefConfig asks it on each use).
 */
public interface GsonProvider2 {
    Gson getGson();
}
