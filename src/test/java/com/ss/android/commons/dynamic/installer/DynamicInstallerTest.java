/*
 * Checks that, on a freshly initialised app, a module that was never installed is reported as not
 * installed.
 */
package com.ss.android.commons.dynamic.installer;

import static org.junit.Assert.assertFalse;

import com.ss.android.framework.AppInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicInstallerTest {

    @Test
    public void aModuleThatWasNeverInstalledIsNotInstalled() {
        AppInit.init(RuntimeEnvironment.getApplication());
        assertFalse(DynamicInstaller.isInstalled("ugc_vemaker"));
    }
}
