/*
 * Pairs a storage setup step with its release, each receiving an Android Context.
 */
package com.bytedance.i18n.sdk.storage.interfaces;

import android.content.Context;

public interface StorageLifecycle {
    void initialize(Context context);

    void release(Context context);
}
