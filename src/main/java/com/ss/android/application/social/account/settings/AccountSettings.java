package com.ss.android.application.social.account.settings;

import android.ss.com.uilanguage.UiLanguageManager;

import java.util.Locale;

/**
 * The account pages' settings: the language they show in, the one the user chose for the app.
 */
public class AccountSettings {
    private static final AccountSettings INSTANCE = new AccountSettings();

    public static AccountSettings getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return UiLanguageManager.INSTANCE.getCurrentLocale();
    }
}
