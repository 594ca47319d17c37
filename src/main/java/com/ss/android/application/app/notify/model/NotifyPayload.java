package com.ss.android.application.app.notify.model;

import android.content.Intent;

/**
 * What a push's pop-up window shows: the message, its image's url, and the intent its tap opens.
 */
public class NotifyPayload {
    public NotificationMessage mMessageModel;
    public String mImageUrl;
    public Intent mLinkIntent;
}
