/*
 * Gives access to two boolean and two int preferences, plus update and reset operations.
 * NoopUgStatusSource is a SettingsModel whose getters each build a new preference with a fixed key
 * and a default of false or 0. Its updateState, reset and setVersion bodies are empty.
 */
package com.ss.android.buzz.ug;

import com.ss.android.framework.settings.SettingsModel;

public interface UgStatusSource {

    public SettingsModel.BooleanPreference getPrimaryBoolState();
    public SettingsModel.BooleanPreference getSecondaryBoolState();

    public SettingsModel.IntPreference getPrimaryIntState();
    public SettingsModel.IntPreference getSecondaryIntState();

    public void updateState(boolean primary, boolean secondary);

    public void reset();

    static final class NoopUgStatusSource extends SettingsModel implements UgStatusSource {
        @Override
        public BooleanPreference getPrimaryBoolState() {
            // A new object on every call. Both boolean getters use the key bool_noop, just as both
            // int getters use int_noop.
            return new BooleanPreference("bool_noop", false);
        }

        @Override
        public BooleanPreference getSecondaryBoolState() {
            return new BooleanPreference("bool_noop", false);
        }

        @Override
        public IntPreference getPrimaryIntState() {
            return new IntPreference("int_noop", 0);
        }

        @Override
        public IntPreference getSecondaryIntState() {
            return new IntPreference("int_noop", 0);
        }

        @Override
        public void updateState(boolean primary, boolean secondary) {

        }

        public String getKey() {
            return "update_inapp_model_noop";
        }

        @Override
        public int getVersion() {
            // Always 0, and setVersion ignores its argument, so the reported version cannot
            // change.
            return 0;
        }

        public void setVersion(int version) {}

        @Override
        public void reset() {

        }
    }
}
