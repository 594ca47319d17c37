/*
 * Keeps a mutable set of broadcast actions to leave out of intent filters; the set starts empty
 * until some caller fills it.
 */
package com.ss.android.application.app.notify.utils;

import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class IntentFilterUtils {
    public static Set<String> blockedActions = new HashSet<>();

    public static boolean isBlockedAction(String pAction) {
        // An empty or null action is never counted as blocked, and addActionIfAllowed skips a null
        // filter.
        if (TextUtils.isEmpty(pAction)) {
            return false;
        }
        return blockedActions.contains(pAction);
    }

    public static void addActionIfAllowed(IntentFilter pFilter, String pAction) {
        if (pFilter != null && !isBlockedAction(pAction)) {
            pFilter.addAction(pAction);
        }
    }
}
