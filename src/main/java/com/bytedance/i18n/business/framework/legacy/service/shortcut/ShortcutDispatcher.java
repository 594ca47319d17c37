/*
 * Takes shortcut input either as a Bundle with a source string or as a parsed ShortcutConfig.
 */
package com.bytedance.i18n.business.framework.legacy.service.shortcut;

import android.os.Bundle;

public interface ShortcutDispatcher {
  void handleBundle(Bundle bundle, String source);
  void handleConfig(ShortcutConfig c);
}
