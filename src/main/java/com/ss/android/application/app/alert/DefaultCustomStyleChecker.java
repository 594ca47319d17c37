package com.ss.android.application.app.alert;

import com.bytedance.i18n.service.ServiceBinding;

/**
 * Any given style (0 and up) is drawn by the custom builder; -1, no style given, is the plain
 * dialog.
 */
@ServiceBinding(CustomStyleChecker.class)
public class DefaultCustomStyleChecker implements CustomStyleChecker {
    @Override
    public boolean isSupported(int customStyle) {
        return customStyle >= 0;
    }
}
