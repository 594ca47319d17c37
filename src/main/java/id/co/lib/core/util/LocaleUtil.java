package id.co.lib.core.util;

import android.content.Context;

import java.util.Locale;

/**
 * The locale the app shows its texts in, as "language_COUNTRY".
 */
public class LocaleUtil {

    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.toString();
    }
}
