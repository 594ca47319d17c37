/*
 * Finds which of a fixed list of share-app packages are installed and keeps that set for readers.
 * init probes each package in turn, then replaces the whole shared set at once;
 * getInstalledChannels just returns that set, which stays empty until init has run.
 */
package com.ss.android.application.share.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Looks up the share apps on the device: WhatsApp, Facebook, Messenger, Twitter, Instagram, LINE.
 */
@ServiceBinding(ShareService.class)
public class InstalledAppsShareService implements ShareService {
    static final String[] SHARE_APPS = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca",
            "com.twitter.android", "com.instagram.android", "jp.naver.line.android"};

    private volatile Set<String> installed = Collections.emptySet();

    @Override
    public void init() {
        Context context = AppInit.INSTANCE.getAppContext();
        PackageManager pm = context.getPackageManager();
        Set<String> found = new LinkedHashSet<>();
        for (String pkg : SHARE_APPS) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is absent, so
                // reaching the next line means the package is installed.
                pm.getPackageInfo(pkg, 0);
                found.add(pkg);
            } catch (PackageManager.NameNotFoundException ignored) {
                // Not installed: not offered.
            }
        }
        installed = Collections.unmodifiableSet(found);
    }

    @Override
    public Set<String> getInstalledChannels() {
        return installed;
    }
}
