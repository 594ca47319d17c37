package com.ss.android.gecko.setting;

import com.ss.android.framework.settings.SettingsModel;

/**
 * A settings model's edit block that writes its values on a SettingsEditor; they are stored
 * together when the block ends.
 */
public interface RecordWriter extends SettingsModel.EditTask {
    void write(SettingsEditor record);

    @Override
    default void run(SettingsModel.Editor editor) {
        SettingsEditor record = new SettingsEditor();
        write(record);
        editor.putAll(record);
    }
}
