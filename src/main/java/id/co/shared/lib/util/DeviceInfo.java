package id.co.shared.lib.util;

import android.content.Context;

import java.util.Locale;

/**
 * Facts about the device: its locale as a language tag (e.g. "id-ID"), the form the server's
 * pushes name theirs in.
 */
public class DeviceInfo {

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}
