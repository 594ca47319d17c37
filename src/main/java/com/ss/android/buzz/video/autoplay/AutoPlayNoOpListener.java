package com.ss.android.buzz.video.autoplay;

import com.ss.android.buzz.feed.visibility.FeedVisibilityCallback;

/**
 * FeedVisibilityCallback that discards every visibility update and always reports not visible.
 */
public final class AutoPlayNoOpListener implements FeedVisibilityCallback {
    @Override
    public void setUserVisible(boolean isUserVisible) {

    }

    @Override
    public boolean isUserVisible() {
        return false;
    }
}
