/*
 * Keeps one process-wide ContextCallback in a static field; setCallback replaces any earlier one,
 * and getCallback returns null before the first set.
 */
package com.bytedance.i18n.business.framework.legacy.service.callback;

import android.content.Context;

public class CallbackRegistry {

 public interface ContextCallback {
  void onContextReady(Context context);
 }


  /**
   * Public, so it can also be written directly without setCallback.
   */
  public static ContextCallback callback = null;

  public static ContextCallback getCallback() {
    return callback;
  }

  public static void setCallback(ContextCallback c) {
    callback = c;
  }
}
