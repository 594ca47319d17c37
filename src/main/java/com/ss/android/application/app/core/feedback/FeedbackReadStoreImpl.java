/*
 * Stores the id of the newest feedback message seen as a long in a private preference file. Reads
 * go through the app-wide context and writes through the caller's context, and both name the same
 * file.
 */
package com.ss.android.application.app.core.feedback;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * Kept in the feedback pages' preference file, which FeedbackManager clears when the user
 * changes.
 */
@ServiceBinding(FeedbackReadStore.class)
public class FeedbackReadStoreImpl implements FeedbackReadStore {
    private static final String PREFS_NAME = "feedback";
    private static final String KEY_LATEST_ID = "latest_id";

    @Override
    public long getLatestId() {
        // Gives 0 when no id has been saved yet.
        return GlobalState.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LATEST_ID, 0);
    }

    @Override
    public void setLatestId(Context context, long id) {
        // apply() writes to disk in the background, and a read made right after already sees the
        // new value from the in-memory preferences.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LATEST_ID, id).apply();
    }
}
