package com.ss.android.application.app.platform;

import com.ss.android.application.app.core.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The third-party platform switches of the last server settings: one-key share trigger, WhatsApp
 * image share, and the Facebook read permissions asked at sign-in.
 */
public final class PlatformSettings {
    private static final PlatformSettings INSTANCE = new PlatformSettings();

    private volatile int silentShareTrigger;
    private volatile boolean whatsAppShareImage;
    private volatile List<String> fbReadPermissions = Collections.emptyList();

    public static PlatformSettings getInstance() {
        return INSTANCE;
    }

    public void apply(AppSettings settings) {
        silentShareTrigger = settings.mSilentShareToPlatformTrigger;
        whatsAppShareImage = settings.mWhatsAppShareImage;
        fbReadPermissions = settings.fbReadPermissions == null
                ? Collections.<String>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(settings.fbReadPermissions));
    }
}
