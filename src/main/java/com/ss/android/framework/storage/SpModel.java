package com.ss.android.framework.storage;

import com.ss.android.framework.settings.SettingsModel;

/**
 * A SettingsModel, with the editor that its edit blocks stage values in.
 */
public abstract class SpModel extends SettingsModel {
    /**
     * The values an edit block sets, written together when the block ends.
     */
    public static class Editor extends SettingsModel.BulkValues {
    }

    public interface EditAction {
        void run(Editor editor);
    }
}
