package com.ss.android.application.app.core.feedback;

import android.content.Context;

/**
 * The newest feedback message the user has seen, so that newer replies count as unread.
 */
public interface FeedbackReadStore {
    long getLatestId();

    void setLatestId(Context context, long id);
}
