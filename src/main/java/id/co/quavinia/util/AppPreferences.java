package id.co.quavinia.util;

import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Preferences;

/**
 * The settings under the name the list pages use: those of the app-wide state.
 */
public class AppPreferences {

    public static Preferences getPreferences() {
        return AppManager.getPreferences();
    }
}
