/*
 * A StringCallback that can also return the current AnnouncementInfo and bind a given one,
 * returning an int.
 */
package com.bytedance.i18n.business.topic.uicommon.view.announcement;

import com.bytedance.i18n.business.topic.uicommon.view.callback.StringCallback;
import com.ss.android.buzz.AnnouncementInfo;

public interface AnnouncementBinder extends StringCallback {
  AnnouncementInfo getAnnouncement();

  int bindAnnouncement(AnnouncementInfo announcementInfo);
}
