/*
 * One shared instance, reachable through either of two equivalent accessors. Its context is read
 * from the application field on each call rather than kept.
 */
package app.guard;

import android.content.Context;

import com.ss.android.framework.AppInit;

/**
 * Hands the guard's call handlers the application's context.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }

    public static AppContextHolder instance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public Context context() {
        return AppInit.sApplication;
    }
}
