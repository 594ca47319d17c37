/*
 * Callback for interaction-notification binders: it supplies the statistics helper and clears the
 * unread state.
 */
package com.ss.android.buzz.notificationinteract.binder;

import com.ss.android.framework.statistic.EventParamHelper;

public interface NotificationInteractCallback {

  EventParamHelper getStatisticsHelper();

  void clearUnreadState();
}
