package com.ss.android.appinfo;

import android.content.Context;

/**
 * Where the app's settings live: the context their files are read with.
 */
public interface AppSettings {
    Context getContext();
}
