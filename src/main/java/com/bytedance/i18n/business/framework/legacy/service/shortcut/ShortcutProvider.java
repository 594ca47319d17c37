/*
 * Declares one method that returns a ShortcutDispatcher for a given Context.
 */
package com.bytedance.i18n.business.framework.legacy.service.shortcut;

import android.content.Context;

public interface ShortcutProvider {
  ShortcutDispatcher provide(Context context);
}
