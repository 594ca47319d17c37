package id.co.shared.sdk.edition;

import android.content.Context;

/**
 * The chosen edition's id, kept in the app's shared preferences.
 */
public class EditionStore {

    static final String NAME = "edition";

    public static void setEditionId(Context context, String editionId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("edition_id", editionId).apply();
    }
}
