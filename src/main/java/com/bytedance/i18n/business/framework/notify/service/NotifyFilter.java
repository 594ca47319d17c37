/*
 * Decides for a NotificationMessage, given a context, whether the message is accepted.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

import com.ss.android.application.app.notify.model.NotificationMessage;

public interface NotifyFilter {
    boolean accept(Context context, NotificationMessage notificationMessage);
}
