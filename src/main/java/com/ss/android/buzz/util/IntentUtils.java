/*
 * Decides whether an intent may be launched, based on its flags and the running SDK level.
 */
package com.ss.android.buzz.util;

import android.content.Intent;
import android.os.Build;

public class IntentUtils {
  public static boolean isIntentLaunchAllowed(Intent intent) {
    boolean hasResetTaskFlag = ((intent != null ? intent.getFlags() : 0) & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0;
    boolean autoStartSupport = Build.VERSION_CODES.O == Build.VERSION.SDK_INT || Build.VERSION_CODES.O_MR1 == Build.VERSION.SDK_INT;
    boolean isHtc = "HTC".equalsIgnoreCase(Build.BRAND);
    boolean isProhibit = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    // Example: on SDK 28, isProhibit is true, so the result is false for any intent; on SDK 25, a
    // non-null intent without the reset flag gives true.
    return intent != null && !hasResetTaskFlag && (!autoStartSupport || !isHtc) && !isProhibit;
  }
}
