/*
 * load turns each R.array.editions entry into an Edition paired with an EditionInfo built from the
 * entry's country, keeping the array's order. The language lives under "language" in the
 * preferences file EditionStore.NAME, which is also where EditionStore and LocaleUtil keep the
 * edition id and country.
 */
package id.co.shared.sdk.edition;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Locale;

import id.co.quavinia.R;
import id.co.shared.sdk.edition.model.Edition;
import id.co.shared.sdk.edition.model.EditionInfo;

/**
 * The editions the app offers (R.array.editions: "editionId|name|language|country" each) and the
 * chosen edition's language, kept in the app's shared preferences (the device's language before
 * one is chosen).
 */
public class EditionManager {

    public static ArrayList<AbstractMap.SimpleEntry<Edition, EditionInfo>> load(Context context) {
        ArrayList<AbstractMap.SimpleEntry<Edition, EditionInfo>> editions = new ArrayList<>();
        for (String entry : context.getResources().getStringArray(R.array.editions)) {
            // split takes a regex, so the pipe is escaped. It also drops trailing empty fields, so
            // an entry with an empty country yields three parts and parts[3] throws.
            String[] parts = entry.split("\\|");
            editions.add(new AbstractMap.SimpleEntry<>(new Edition(parts[0], parts[1], parts[2]), new EditionInfo(parts[3])));
        }
        return editions;
    }

    public static String getCurrent(Context context) {
        return context.getSharedPreferences(EditionStore.NAME, Context.MODE_PRIVATE)
                .getString("language", Locale.getDefault().getLanguage());
    }

    public static void setLanguage(Context context, String language) {
        context.getSharedPreferences(EditionStore.NAME, Context.MODE_PRIVATE).edit().putString("language", language).apply();
    }
}
