/*
 * Copies plain text to the system clipboard and tells the caller whether it did.
 */
package com.ss.android.utils.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardUtils {
  public static boolean copyText(Context context, String label, String text) {
    // A null context, null text or missing clipboard service gives false with nothing copied.
    if (context == null || text == null) {
      return false;
    }
    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    if (manager == null) {
      return false;
    }
    manager.setPrimaryClip(ClipData.newPlainText(label, text));
    return true;
  }
}
