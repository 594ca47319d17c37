/*
 * Loads a native library through System.loadLibrary and remembers each name that succeeded in a
 * shared static list, so repeat calls return true at once. A failure is reported to LibLoadMonitor
 * and returns false.
 */
package com.ss.android.article.ugc.quicksend.soloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeLibLoader {
    /**
     * Only successful names are added, so a failed name is retried on the next call.
     */
    public static List<String> loadedLibraries = new ArrayList<>();

    public static synchronized boolean loadLibrary(Context context, String name, ClassLoader classLoader) {
        if (loadedLibraries.contains(name)) {
            return true;
        }
        try {
            System.loadLibrary(name);
            loadedLibraries.add(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            LibLoadMonitor.reportError("SLL_sys_load", e.toString(), name, classLoader);
        } catch (Throwable t) {
            LibLoadMonitor.reportError("SLL_sys_load", t.toString(), name, classLoader);
        }
        return false;
    }
}
