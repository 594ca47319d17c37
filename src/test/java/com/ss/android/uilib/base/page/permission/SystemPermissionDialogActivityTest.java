/*
 * Tests SystemPermissionDialogActivity as started through its companion launch call. The intent
 * that launch sends from a host activity is captured and used to build the page. One test reads
 * the alert dialog the page shows and cancels it; the other recreates the page and checks that it
 * stays open.
 */
package com.ss.android.uilib.base.page.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import id.co.quavinia.R;

@RunWith(RobolectricTestRunner.class)
public class SystemPermissionDialogActivityTest {

    /**
     * Launched for a refused permission, the page explains it by its readable name and closes when
     * the user cancels.
     */
    @Test
    public void aRefusedPermissionIsExplainedByName() {
        // launch only starts an intent from the host; the test takes that intent from the shadow
        // and builds the page from it itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.group = Manifest.permission_group.CAMERA;
        // Registers camera together with its permission group on the shadow package manager, so
        // the page finds an entry when it builds the readable name.
        shadowOf(host.getPackageManager()).addPermissionInfo(camera);
        SystemPermissionDialogActivity.Companion.launch(host, new String[]{Manifest.permission.CAMERA}, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();

        ActivityController<SystemPermissionDialogActivity> controller =
                Robolectric.buildActivity(SystemPermissionDialogActivity.class, started).setup();
        // The latest dialog is the one the page showed during setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);

        // The expected text comes from the same plural resource with quantity 1 for the single
        // permission and the name Camera.
        assertEquals(host.getResources().getQuantityString(R.plurals.p, 1, "Camera"), message.getText().toString());
        assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so that the click handler's work runs before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Recreated after a turn of the screen, the page explains the permission again instead of closing.
     */
    @Test
    public void aRecreatedPageStillExplainsThePermission() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No PermissionInfo is registered in this test, so the page runs without a package manager
        // entry for camera.
        SystemPermissionDialogActivity.Companion.launch(host, new String[]{Manifest.permission.CAMERA}, null, null);
        Intent started = shadowOf(host).getNextStartedActivity();

        ActivityController<SystemPermissionDialogActivity> controller =
                Robolectric.buildActivity(SystemPermissionDialogActivity.class, started).setup();
        // recreate destroys the page and builds it again from its saved state, as happens on a
        // configuration change.
        controller.recreate();

        assertFalse(controller.get().isFinishing());
    }
}
