/*
 * Declares logging entry points by tag, page, event key and value, or JSON, plus init and resume,
 * pause and stop hooks that each take a Context.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import android.content.Context;

import org.json.JSONObject;

public interface LogService {

  /**
   * DEFAULT is the single LogServiceHolder instance, which has no members besides INSTANCE.
   */
  LogServiceHolder DEFAULT = LogServiceHolder.INSTANCE;
  void logTag(String tag);
  void logTagJson(String tag, JSONObject json);
  void logPage(Context context, String pageId);
  void logEvent(Context context, String eventKey, String eventValue);

  void logJson(Context context, String eventKey, JSONObject json);

  /**
   * Widest variant: it combines value, JSON, a long session id, a send flag and an int duration in
   * one call.
   */
  void logEventFull(Context context, String eventKey, String eventValue, JSONObject json, long sessionId, boolean needToSend, int duration);

  void init(Context context);

  void onResume(Context context);

  void onPause(Context context);

  void onStop(Context context);

  final class LogServiceHolder {

    public static final LogServiceHolder INSTANCE = new LogServiceHolder();
  }
}
