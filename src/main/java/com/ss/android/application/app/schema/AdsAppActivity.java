package com.ss.android.application.app.schema;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.business.framework.notify.service.IntentInterceptor;
import com.bytedance.i18n.service.ServiceFactory;

/**
 * Opens the app's own scheme links (sslocal://, localsdk://, snssdk<aid>://) in the app.
 */
public class AdsAppActivity extends AdsAppBaseActivity {

    /**
     * Hands the link it was started with (a notification's tap) to the bound IntentInterceptor,
     * which opens its route, and closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentInterceptor interceptor = ServiceFactory.getServiceOrNull(IntentInterceptor.class);
        if (interceptor != null && getIntent() != null && getIntent().getData() != null) {
            interceptor.intercept(this, getIntent());
        }
        finish();
    }

    /**
     * Starts the app's screen for an own-scheme url; true when one was started, false for any
     * other url or when no screen of the app handles it.
     */
    public static boolean shouldOpenAds(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"sslocal".equals(scheme) && !"localsdk".equals(scheme) && !getAppScheme().equals(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
