package com.ss.android.application.app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The app's cache directory: the internal one when {@code internal} is set or no external
     * storage is mounted, else the external one (the internal one when the system gives none).
     */
    public static File getAppDir(Context context, boolean internal) {
        if (!internal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalCacheDir();
            if (external != null) {
                return external;
            }
        }
        return context.getCacheDir();
    }
}
