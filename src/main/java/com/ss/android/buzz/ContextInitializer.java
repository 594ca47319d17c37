/*
 * Single-method hook that sets something up from an Android Context.
 */
package com.ss.android.buzz;

import android.content.Context;

public interface ContextInitializer {

    /**
     * @param context context
     */
    void initialize(Context context);
}
