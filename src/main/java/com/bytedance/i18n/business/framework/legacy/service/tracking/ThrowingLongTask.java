/*
 * Callback that takes a long and may throw any checked Exception.
 */
package com.bytedance.i18n.business.framework.legacy.service.tracking;

public interface ThrowingLongTask {
  void run(long value) throws Exception;
}
