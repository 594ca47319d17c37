package com.ss.android.framework.storage;

import com.ss.android.framework.settings.SettingsModel;

/**
 * A SettingsModel, with the editor that its edit blocks stage values in (SettingsModel.Editor).
 */
public abstract class SpModel extends SettingsModel {
    /**
     * An edit block (SettingsModel.EditTask) under the name SpModel's callers use.
     */
    public interface EditAction extends EditTask {
    }
}
