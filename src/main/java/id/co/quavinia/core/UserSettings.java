package id.co.quavinia.core;

import android.content.Context;

/**
 * The settings under the name the article list pager uses, with the states it restarts on: ads,
 * tab theme and flags.
 */
public class UserSettings extends Preferences {

    public UserSettings(Context context) {
        super(context);
    }
}
