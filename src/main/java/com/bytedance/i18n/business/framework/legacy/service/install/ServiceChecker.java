/*
 * Declares a yes-or-no check, made against a Context, of whether installing may go ahead.
 */
package com.bytedance.i18n.business.framework.legacy.service.install;

import android.content.Context;

public interface ServiceChecker {
    boolean canInstall(Context context);
}
