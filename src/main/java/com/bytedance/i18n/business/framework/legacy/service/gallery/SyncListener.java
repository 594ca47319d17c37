/*
 * Reports a sync's outcome with its bridge and a success flag, and separately signals finish.
 */
package com.bytedance.i18n.business.framework.legacy.service.gallery;

public interface SyncListener {
  void onSyncComplete(MediaOpenGalleryBridge bridge, boolean success);
  void onFinish();
}
