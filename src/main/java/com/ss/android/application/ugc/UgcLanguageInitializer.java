/*
 * Upload initializer registered through ServiceBinding. Each init call applies the UI language
 * manager's locale to the given context.
 */
package com.ss.android.application.ugc;

import android.content.Context;
import android.ss.com.uilanguage.UiLanguageManager;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.upload.listeners.UploadInitializer;

@ServiceBinding(UploadInitializer.class)
public class UgcLanguageInitializer implements UploadInitializer {
    @Override
    public void init(Context context) {
        UiLanguageManager.INSTANCE.applyLocale(context);
    }
}
