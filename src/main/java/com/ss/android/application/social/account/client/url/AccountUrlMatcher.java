/*
 * Every check looks for its keyword only after the first "/passport/" in the url, and as a plain
 * substring.
 */
package com.ss.android.application.social.account.client.url;

/**
 * Tells the account server's (passport) endpoints apart by their paths.
 */
public final class AccountUrlMatcher {
    private static final String PASSPORT = "/passport/";
    private static final AccountUrlMatcher INSTANCE = new AccountUrlMatcher();

    public static AccountUrlMatcher getInstance() {
        return INSTANCE;
    }

    private static boolean passport(String url, String part) {
        int start = url.indexOf(PASSPORT);
        // For example, "/passport/user/login/" matches "login", but "/login/passport/x" does not,
        // because the search starts past "/passport/".
        return start >= 0 && url.indexOf(part, start + PASSPORT.length()) >= 0;
    }

    public boolean isLoginUrl(String url) {
        return passport(url, "login");
    }

    public boolean isLogoutUrl(String url) {
        return passport(url, "logout");
    }

    public boolean isRegisterUrl(String url) {
        return passport(url, "register");
    }

    public boolean isProfileUrl(String url) {
        return passport(url, "user/info");
    }

    public boolean isTokenUrl(String url) {
        // Any one of the three code or captcha keywords makes it a token url.
        return passport(url, "send_code") || passport(url, "validate_code") || passport(url, "captcha");
    }

    public boolean isPasswordUrl(String url) {
        return passport(url, "password");
    }

    public boolean isBindUrl(String url) {
        // "unbind" contains "bind", so unbind urls are excluded first. "/passport/auth/unbind/" is
        // not a bind url, while "/passport/mobile/change/" is.
        return !isUnbindUrl(url) && (passport(url, "bind") || passport(url, "change"));
    }

    public boolean isUnbindUrl(String url) {
        return passport(url, "unbind");
    }
}
