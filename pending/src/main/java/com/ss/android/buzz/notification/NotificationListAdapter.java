package com.ss.android.buzz.notification;

import com.ss.android.notification.entity.NotificationItem;
import com.ss.android.utils.ui.ListDiffCallback;

/**
 * List diff callback over NotificationItem entries; adds nothing beyond the superclass.
 */
public final class NotificationListAdapter extends ListDiffCallback<NotificationItem> {

  public NotificationListAdapter() {
    // Uses the superclass's default constructor arguments.
    super(null, 1, null);
  }
}
