/*
 * Shows two check boxes whose state mirrors two byte preferences, with 1 meaning checked, and
 * writes each change back at once, so there is no save step; start() is how other pages open it.
 */
package id.co.quavinia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import id.co.quavinia.R;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.core.Preferences;

/**
 * The older version's settings: the compact display and the card layout, kept in the app's
 * preferences (the main page starts again when either changed).
 */
public class SettingsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Final so the anonymous listeners below can use it; reads and writes both go through this
        // one preferences object.
        final Preferences preferences = AppManager.getPreferences();
        CheckBox displayMode = (CheckBox) findViewById(R.id.checkDisplayMode);
        // Any stored value other than 1 shows as unchecked, so 0 or any other byte reads as off.
        displayMode.setChecked(preferences.getDisplayMode() == 1);
        displayMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each toggle writes immediately, 1 for checked and 0 otherwise.
                preferences.setDisplayMode((byte) (checked ? 1 : 0));
            }
        });
        CheckBox layoutType = (CheckBox) findViewById(R.id.checkLayoutType);
        layoutType.setChecked(preferences.getLayoutType() == 1);
        layoutType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                preferences.setLayoutType((byte) (checked ? 1 : 0));
            }
        });
    }
}
