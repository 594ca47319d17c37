/*
 * Checks that StorageInitTask deletes the data-dir paths named in the storage clear config held by
 * BuzzSettings. Each test creates files under the application's data dir and puts into that
 * setting a StorageConfig whose last argument lists DeletePathInfo entries. It then runs the task
 * synchronously and looks at what is left.
 */
package com.bytedance.i18n.foundation.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState;
import com.bytedance.i18n.sdk.storage.config.DeletePathInfo;
import com.bytedance.i18n.sdk.storage.config.StorageConfig;
import com.ss.android.buzz.BuzzSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StorageInitTaskTest {

    /**
     * At start the storage clearer gets the server's clear config through the bound StorageConfig
     * and deletes the paths it lists, inside the app's data dir only.
     */
    @Test
    public void theServersClearConfigDeletesTheListedPathAtStart() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Set before the task runs, which reaches the application through GlobalState.
        GlobalState.application = application;
        File stale = new File(application.getDataDir(), "stale_cache/old.bin");
        File kept = new File(application.getDataDir(), "kept/new.bin");
        // File.mkdirs returns false when the directory already exists, so this also checks that
        // the test starts without a leftover stale_cache folder.
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        // Only the last constructor argument is filled; its single entry names "stale_cache",
        // relative to the data dir.
        BuzzSettings.INSTANCE.getHeloStorageClearConfig().setValue(new StorageConfig(null, null, null, null, null, null,
            Collections.singletonList(new DeletePathInfo(true, "stale_cache"))));

        // Called directly, so the deletion has finished when run returns.
        new StorageInitTask().run();

        // The whole stale_cache folder is gone, not only the file in it, while the file in the
        // sibling kept folder survives.
        assertFalse(stale.getParentFile().exists());
        assertTrue(kept.exists());
    }

    /**
     * An entry without a path is skipped; the entries after it are still deleted.
     */
    @Test
    public void anEntryWithoutAPathLeavesTheOthersToBeDeleted() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        GlobalState.application = application;
        File stale = new File(application.getDataDir(), "stale_cache/old.bin");
        assertTrue(stale.getParentFile().mkdirs() && stale.createNewFile());
        // The entry with a null path comes first, so the test shows it does not stop the loop
        // before the valid entry.
        BuzzSettings.INSTANCE.getHeloStorageClearConfig().setValue(new StorageConfig(null, null, null, null, null, null,
            Arrays.asList(new DeletePathInfo(true, null), new DeletePathInfo(true, "stale_cache"))));

        new StorageInitTask().run();

        assertFalse(stale.getParentFile().exists());
    }
}
