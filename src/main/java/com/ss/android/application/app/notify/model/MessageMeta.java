package com.ss.android.application.app.notify.model;

/**
 * A push message kept for later: the one held back until the screen comes on.
 */
public class MessageMeta {
    public NotificationMessage model;
}
