package com.ss.android.application.app.notify.view;

import android.widget.RemoteViews;

/**
 * One notification layout: its views, and the binding of its message into them.
 */
public interface NotificationLayoutHolder {
    RemoteViews getRemoteViews();

    /**
     * Binds the message into the layout; null when the layout has nothing of it to show.
     */
    RemoteViews buildRemoteViews();
}
