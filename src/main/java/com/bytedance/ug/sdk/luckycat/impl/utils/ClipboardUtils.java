/*
 * Reads, appends to and replaces the system clipboard through the ClipboardManager taken from the
 * given Context. Reading never throws: every failure path ends in an empty string.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.bytedance.ug.sdk.luckycat.utils.LuckyCatLogger;

public class ClipboardUtils {

    public static String getClipboardText(Context context) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service there is nothing to read, so the result is empty rather than
        // null.
        if (clipboard == null) {
            return "";
        }
        try {
            // Checks to see if the clipboard has a value
            if (clipboard.hasPrimaryClip()) {
                // Checks to see if the clipboard is text
                if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) || clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {

                    // Gets the clipboard as text
                    ClipData.Item textData = clipboard.getPrimaryClip().getItemAt(0);
                    if (textData.getText() == null) {
                        return "";
                    }
                    CharSequence charData = textData.getText();
                    if (charData == null) {
                        return "";
                    }
                    return charData.toString();
                }
            }
        } catch (Throwable e) {
            // Any error while reading is logged at debug level and the method still returns the
            // empty string below.
            LuckyCatLogger.debug(e.toString());
        }
        return "";
    }

    /**
     * Appends a new item to the current primary clip and sets it back; if there is no clip or
     * anything fails, the exception is swallowed and the clipboard stays as it was.
     */
    public static void addClipboardItem(Context context, CharSequence extra) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            clipData.addItem(new ClipData.Item(extra));
            clipboard.setPrimaryClip(clipData);
        } catch (Throwable e) {
        }
    }

    /**
     * Replaces the whole clipboard with one plain-text item under the given label; unlike the
     * other two methods it catches nothing, so a failure reaches the caller.
     */
    public static void setClipboardText(Context context, CharSequence label, CharSequence content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content));
    }
}
