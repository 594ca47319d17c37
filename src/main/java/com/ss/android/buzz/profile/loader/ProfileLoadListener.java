package com.ss.android.buzz.profile.loader;

import com.ss.android.buzz.profile.data.BuzzProfile;

/**
 * Told how one profile load goes, on the main thread: onStart before the request, then either the
 * loaded profile or the failure.
 */
public interface ProfileLoadListener {
    default void onStart() {
    }

    void onSuccess(BuzzProfile dataModel);

    void onError(Exception e);
}
