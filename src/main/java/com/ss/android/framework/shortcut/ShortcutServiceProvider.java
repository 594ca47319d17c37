/*
 * Binds ShortcutProvider through the service annotation. Each provide call builds a new
 * ShortcutService on the application context.
 */
package com.ss.android.framework.shortcut;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutDispatcher;
import com.bytedance.i18n.business.framework.legacy.service.shortcut.ShortcutProvider;
import com.bytedance.i18n.service.ServiceBinding;

/**
 * Hands out the home-screen shortcut service (ShortcutService) for the app's context.
 */
@ServiceBinding(ShortcutProvider.class)
public class ShortcutServiceProvider implements ShortcutProvider {
    @Override
    public ShortcutDispatcher provide(Context context) {
        // The service gets the application context, not the caller's, so what it keeps is tied to
        // the application rather than to a caller such as an activity.
        return new ShortcutService(context.getApplicationContext());
    }
}
