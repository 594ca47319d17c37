/*
 * Checks that showLoading adds one LoadingDialogFragment under the "LoadingDialog" tag and reuses
 * it on a repeat call, and that dismissLoading removes it.
 */
package com.ss.android.uilib.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ss.android.framework.AppInit;
import com.ss.android.uilib.dialog.LoadingDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoadingKtTest {

    @Test
    public void showLoadingAddsOneDialogAndDismissRemovesIt() {
        AppInit.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The AppCompat theme is set before the first showLoading, so the dialog is created under
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentManager manager = activity.getSupportFragmentManager();

        LoadingKtKt.showLoading(activity, "Wait");
        LoadingDialogFragment first = (LoadingDialogFragment) manager.findFragmentByTag("LoadingDialog");
        assertNotNull(first);
        LoadingKtKt.showLoading(activity, "Again");
        // A second call with different text keeps the same fragment rather than adding another.
        org.junit.Assert.assertSame(first, manager.findFragmentByTag("LoadingDialog"));

        LoadingKtKt.dismissLoading(activity);
        // The removal is not complete at once; idling the main looper and running pending
        // transactions let it finish before the tag is looked up.
        ShadowLooper.idleMainLooper();
        manager.executePendingTransactions();
        assertNull(manager.findFragmentByTag("LoadingDialog"));
    }
}
