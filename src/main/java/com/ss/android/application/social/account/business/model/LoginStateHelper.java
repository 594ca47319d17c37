package com.ss.android.application.social.account.business.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.coremodel.CorePlatformModel;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which platforms the signed-in account signed in with, so that a new process (after the
 * system ended the old one during a sign-in) knows them again.
 */
public class LoginStateHelper {
    private static final String PREFS_NAME = "login_state";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PLATFORMS = "bound_platforms";

    public static void saveState(Context context, long userId, String platform) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Set<String> platforms = new HashSet<>();
        if (prefs.getLong(KEY_USER_ID, 0) == userId) {
            platforms.addAll(prefs.getStringSet(KEY_PLATFORMS, new HashSet<String>()));
        }
        platforms.add(platform);
        prefs.edit().putLong(KEY_USER_ID, userId).putStringSet(KEY_PLATFORMS, platforms).apply();
    }

    /**
     * Marks the platforms saved for the signed-in account as bound; another account's are not.
     */
    public static void restoreState(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!SpipeData.instance().isLogin() || prefs.getLong(KEY_USER_ID, 0) != SpipeData.instance().getUserId()) {
            return;
        }
        for (String platform : prefs.getStringSet(KEY_PLATFORMS, new HashSet<String>())) {
            CorePlatformModel model = CorePlatformModel.fromPlatformId(platform);
            if (model != null) {
                model.isBound = true;
            }
        }
    }
}
