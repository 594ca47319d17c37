package com.ss.android.utils.sp;

import android.content.SharedPreferences;

public class SharedPrefsUtils {
    /**
     * Writes the edit in the background (apply); a null editor is ignored.
     */
    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }
}
