/*
 * Stands in for ArtOptimizer of the maker's sysoptimizer library (native patches to the ART
 * runtime), which can't be had. Only what the app calls; no patch is applied here.
 */
package com.bytedance.sysoptimizer;

import android.content.Context;

public final class ArtOptimizer {
    private ArtOptimizer() {
    }

    /**
     * The native library would lengthen ART's thread-suspend timeout; without it nothing changes.
     */
    public static void optSuspendTimeout(Context context) {
    }
}
