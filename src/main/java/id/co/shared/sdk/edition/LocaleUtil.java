package id.co.shared.sdk.edition;

import android.content.Context;

/**
 * The chosen edition's country, kept in the app's shared preferences.
 */
public class LocaleUtil {

    public static void setCountry(Context context, String countryCode) {
        context.getSharedPreferences(EditionStore.NAME, Context.MODE_PRIVATE).edit().putString("country", countryCode).apply();
    }
}
