package com.ss.android.buzz.viewmodel;

import com.ss.android.buzz.event.StatInfo;

/**
 * A feature page's viewer of its feed lists, handed out by the feature module: it keeps the
 * timing of the list's last request.
 */
public interface BuzzFeedViewer {
    void setEvent(StatInfo event);
}
