package com.bytedance.i18n.business.framework.notify.service;

import android.content.Context;

import com.bytedance.i18n.service.ServiceBinding;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the unread count on the launcher icon through ShortcutBadger; a count of 0 or less
 * removes the badge. A launcher without badge support makes it throw ShortcutBadgeException.
 */
@ServiceBinding(BadgeUpdater.class)
public final class ShortcutBadgeUpdater implements BadgeUpdater {
    @Override
    public void updateBadge(Context context, int count) throws ShortcutBadgeException {
        if (count > 0) {
            ShortcutBadger.applyCountOrThrow(context, count);
        } else {
            ShortcutBadger.removeCountOrThrow(context);
        }
    }
}
