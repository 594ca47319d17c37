/*
 * Read-only holder that pairs a fast-comment config model with an enabled flag, a label and a
 * badge flag. The constructor stores its four arguments as given, and each getter returns one of
 * them.
 */
package com.ss.android.buzz.setting;

import com.ss.android.buzz.setting.fastcomment.FastCommentConfigModel;

public final class FeedLayoutConfig {
    public final FastCommentConfigModel layoutStrategy;

    public final FastCommentConfigModel getLayoutStrategy() {
        return layoutStrategy;
    }

    public final Boolean enabled;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final String label;

    public final String getLabel() {
        return label;
    }

    public final Boolean showBadge;

    public final Boolean getShowBadge() {
        return showBadge;
    }

    /**
     * No argument is checked, so any field may be null, and callers must handle null Booleans.
     */
    public FeedLayoutConfig(FastCommentConfigModel layoutStrategy, Boolean enabled, String label, Boolean showBadge) {
        super();
        this.layoutStrategy = layoutStrategy;
        this.enabled = enabled;
        this.label = label;
        this.showBadge = showBadge;
    }
}
