package com.ss.android.application.app.feedback;

/**
 * The feedback entry's server switches: whether feedback is offered in the feed's "more" menu.
 */
public interface FeedbackSettings {
    boolean isShowInFeedMore();

    void setShowInFeedMore(Boolean value);
}
