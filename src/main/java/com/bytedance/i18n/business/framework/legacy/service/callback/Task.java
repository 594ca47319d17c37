/*
 * Declares a single action with no arguments and no result.
 */
package com.bytedance.i18n.business.framework.legacy.service.callback;

public interface Task {
  void execute();
}
