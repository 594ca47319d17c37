/*
 * Checks the StoragePaths singleton, reached from Java through INSTANCE. With external storage
 * mounted, its two getters return the context's external files dir and the parent of its external
 * cache dir. With storage mounted read-only, both return an empty string.
 */
package com.bytedance.i18n.sdk.storage.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void externalPathsNeedMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(context.getExternalFilesDir(null).getAbsolutePath(),
                StoragePaths.INSTANCE.getExternalFilesDirPath(context));
        assertEquals(context.getExternalCacheDir().getParentFile().getAbsolutePath(),
                StoragePaths.INSTANCE.getExternalCacheParentPath(context));

        // Read-only is not accepted as mounted: both getters give empty strings rather than paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals("", StoragePaths.INSTANCE.getExternalFilesDirPath(context));
        assertEquals("", StoragePaths.INSTANCE.getExternalCacheParentPath(context));
    }
}
