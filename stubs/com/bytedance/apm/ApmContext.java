/*
 * Stands in for ApmContext of the maker's APM SDK, which can't be had: whether the APM runs in
 * debug mode, which here is whether the app ApmLauncher was started with is debuggable.
 */
package com.bytedance.apm;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class ApmContext {
    public static boolean isDebugMode() {
        Application application = ApmLauncher.getInstance().getApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
