package com.ss.android.application.social.account.thirdparty.twitter;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a Twitter sign-in can go through the Twitter app (installed) rather than the web page.
 */
public class TwitterNativeChecker {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static boolean isNativeLogin(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TWITTER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
