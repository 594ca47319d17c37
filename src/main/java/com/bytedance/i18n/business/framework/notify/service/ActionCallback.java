/*
 * Callback with no arguments, registered through NotificationHelper.registerCallback.
 */
package com.bytedance.i18n.business.framework.notify.service;

public interface ActionCallback {
    void run();
}
