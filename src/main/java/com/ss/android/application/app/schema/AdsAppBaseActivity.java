package com.ss.android.application.app.schema;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;

/**
 * Base of the screens that open the app's own scheme links.
 */
public abstract class AdsAppBaseActivity extends AppCompatActivity {

    /**
     * The app's own deep-link scheme: "snssdk" followed by the app id (links like snssdk3817://detail).
     */
    public static String getAppScheme() {
        return "snssdk" + GlobalState.aid;
    }
}
