/*
 * Declares a bind step that takes a footer status, and a refresh step.
 */
package com.ss.android.notification.listener;

import com.ss.android.notification.util.FooterStatus;

public interface NotificationBinder {
    void bind(FooterStatus status);

    void refresh();
}
