/*
 * Sends a NotificationMessage with a context, passing along a PushTagProvider for its tags.
 */
package com.bytedance.i18n.business.framework.notify.service.push.sender;

import android.content.Context;

import com.ss.android.application.app.notify.model.NotificationMessage;

public interface PushSender {
    void send(Context context, NotificationMessage notificationMessage, PushTagProvider pushTagProvider);
}
