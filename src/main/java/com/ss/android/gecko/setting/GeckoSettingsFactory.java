/*
 * Returns a new default GeckoConfig on every call, for use when no stored value exists.
 */
package com.ss.android.gecko.setting;

import com.bytedance.i18n.foundation.init_gecko.GeckoConfig;

public final class GeckoSettingsFactory {
   public GeckoConfig createGroupsAndUrls() {
      return new GeckoConfig();
    }
}
