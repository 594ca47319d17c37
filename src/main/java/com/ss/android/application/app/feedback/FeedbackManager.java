package com.ss.android.application.app.feedback;

import android.content.Context;

import com.bytedance.i18n.service.ServiceFactory;

/**
 * The user's feedback state: the feedback switches from the server and the feedback pages'
 * stored state, which belongs to the logged-in user.
 */
public class FeedbackManager {
    // the feedback pages keep the current user's conversation state in this file
    static final String PREFS_NAME = "feedback";

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public static FeedbackSettings getConfig() {
        return ServiceFactory.get(FeedbackSettings.class);
    }

    /**
     * Whether a request to the url may go out compressed: any but the feedback endpoints.
     */
    public boolean acceptsUrl(String url) {
        return !url.contains("/feedback/");
    }

    /**
     * Forgets the previous user's feedback state after the user changed, so the feedback pages
     * load the new user's conversation from the start.
     */
    public void refresh(Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
