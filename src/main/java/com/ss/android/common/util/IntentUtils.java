package com.ss.android.common.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {
    /**
     * The package's launch intent (its main page), or null when it has none.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }
}
