package id.co.quavinia.core;

import android.content.Context;

/**
 * The settings as the app-wide state hands them out (AppManager.getPreferences()).
 */
public class AppPreferences extends UserSettings {

    public AppPreferences(Context context) {
        super(context);
    }
}
