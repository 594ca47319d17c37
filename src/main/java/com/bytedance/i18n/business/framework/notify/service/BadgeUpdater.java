/*
 * Contract for setting the launcher badge count, which may throw ShortcutBadgeException.
 * NoOpBadgeUpdater ignores every call and declares no exception.
 */
package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public interface BadgeUpdater {

    public static final class NoOpBadgeUpdater implements BadgeUpdater {
        @Override // com.bytedance.i18n.business.framework.notify.service.BadgeUpdater
        public void updateBadge(Context context, int count) {
        }
    }

    void updateBadge(Context context, int count) throws ShortcutBadgeException;
}
