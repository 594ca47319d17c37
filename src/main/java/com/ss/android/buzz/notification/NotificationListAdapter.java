package com.ss.android.buzz.notification;

import com.ss.android.notification.entity.NotificationItem;
import com.ss.android.utils.ui.ListDiffCallback;

import java.util.Objects;

/**
 * List diff callback over NotificationItem entries: rows of the same kind with the same id are the
 * same row; a row is unchanged while it is the same object with the same read state.
 */
public final class NotificationListAdapter extends ListDiffCallback<NotificationItem> {

  public NotificationListAdapter() {
    super();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    NotificationItem oldItem = getOldList().get(oldItemPosition);
    NotificationItem newItem = getNewList().get(newItemPosition);
    if (oldItem.getClass() != newItem.getClass()) {
      return false;
    }
    return oldItem.getItemId() == null ? oldItem.equals(newItem) : Objects.equals(oldItem.getItemId(), newItem.getItemId());
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    NotificationItem oldItem = getOldList().get(oldItemPosition);
    NotificationItem newItem = getNewList().get(newItemPosition);
    return oldItem == newItem && oldItem.isRead() == newItem.isRead();
  }
}
