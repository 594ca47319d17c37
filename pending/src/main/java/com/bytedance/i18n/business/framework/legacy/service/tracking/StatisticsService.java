/*
 * Declares a statistics recorder: the record methods take a session, an event, a timed event with
 * a duration, or two JSON objects, and each returns a long. Other methods take a long id to check,
 * flag, fetch or remove an entry, and flush ends a batch.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

import com.ss.android.framework.statistic.h;
import com.ss.android.framework.statistic.j;
import com.ss.android.framework.statistic.k;
import com.ss.android.framework.statistic.r;

import org.json.JSONObject;

public interface StatisticsService {

  /**
   * DEFAULT is the single StatisticsHolder instance; the holder declares nothing besides INSTANCE.
   */
  StatisticsHolder DEFAULT = StatisticsHolder.INSTANCE;

  final class StatisticsHolder {

    public static final StatisticsHolder INSTANCE = new StatisticsHolder();
  }

  long recordSession(r session);

  long recordEvent(h event);

  long recordTimedEvent(k event, long duration);

  long recordJson(JSONObject json, JSONObject ext);

  void flush();

  /**
   * Receives a ThrowingLongTask whose run may throw a checked Exception, so an implementation has
   * to catch or propagate it.
   */
  void sendEvent(r session, r impr, JSONObject ext,
                 boolean enabled, long[] ids, String[] tags,
                 ThrowingLongTask task, boolean tracked, JSONObject ex);

  boolean isEnabledFor(int flags);

  boolean containsId(long id);

  boolean updateFlag(long id, boolean value);

  j getEvent(long id);

  r getSession(long id);

  void remove(long id);
}
