/*
 * A NotificationInteractState that carries a start and an end index. It passes null to the parent
 * constructor and stores both indexes exactly as given.
 */
package com.ss.android.buzz.notificationinteract.adapter;

public final class NotificationInteractRange extends NotificationInteractState {

  public final int startIndex;
  public final int endIndex;

  public final int getStartIndex() {
    return startIndex;
  }

  public final int getEndIndex() {
    return endIndex;
  }

  public NotificationInteractRange(int startIndex, int endIndex) {
    super(null);
    this.startIndex = startIndex;
    this.endIndex = endIndex;
  }
}
