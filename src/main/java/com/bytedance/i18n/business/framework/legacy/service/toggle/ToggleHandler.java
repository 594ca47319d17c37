/*
 * Declares one callback that takes a boolean flag and a Context.
 */
package com.bytedance.i18n.business.framework.legacy.service.toggle;

import android.content.Context;

public interface ToggleHandler {
    void toggle(boolean flag, Context context);
}
