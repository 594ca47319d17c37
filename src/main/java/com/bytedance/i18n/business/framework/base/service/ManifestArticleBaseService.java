/*
 * Looks up the app's own package info with its meta-data and returns the Facebook key's value as a
 * string. It returns an empty string when the meta-data, the key or the package is missing.
 */
package com.bytedance.i18n.business.framework.base.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.framework.AppInit;

/**
 * Reads the Facebook app id where the Facebook SDK looks for it: the manifest's
 * "com.facebook.sdk.ApplicationId" meta-data.
 */
@ServiceBinding(ArticleBaseService.class)
public class ManifestArticleBaseService implements ArticleBaseService {
    static final String FACEBOOK_APP_ID = "com.facebook.sdk.ApplicationId";

    @Override
    public String getFacebookAppId() {
        Context context = AppInit.INSTANCE.getAppContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(FACEBOOK_APP_ID);
            // A value that is not a string, such as one stored as an integer, comes back as its
            // digits.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
