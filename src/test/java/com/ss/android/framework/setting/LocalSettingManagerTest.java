/*
 * Checks that LocalSettingManager writes a registered SettingsSaver's values on refresh and loads
 * them back into the saver on resetState. It also checks that its flag starts unset and reads true
 * after setFlag.
 */
package com.ss.android.framework.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalSettingManagerTest {
    static class CountSaver implements SettingsSaver {
        int count;

        @Override
        public void loadSettings(Context context) {
            // -1 is what a missing "count" in "app_setting" would give. Reading 7 after the reset
            // shows that refresh wrote into this file.
            count = context.getSharedPreferences("app_setting", 0).getInt("count", -1);
        }

        @Override
        public void saveSettings(SharedPreferences.Editor editor) {
            editor.putInt("count", count);
        }
    }

    @Test
    public void savedSettingsComeBackOnResetAndTheSentFlagIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        LocalSettingManager manager = LocalSettingManager.getInstance();
        CountSaver saver = new CountSaver();
        manager.addListener(saver);
        saver.count = 7;
        manager.refresh(context);
        // Zeroing the field before the reset proves that the 7 comes back from storage rather than
        // from the field itself.
        saver.count = 0;
        manager.resetState(context);
        assertEquals(7, saver.count);

        assertFalse(manager.isFlagSet(context));
        manager.setFlag(context, true);
        assertTrue(manager.isFlagSet(context));
    }
}
