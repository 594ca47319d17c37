/*
 * Exercises the PermissionManager singleton in two ways. First, a camera-plus-microphone request
 * stays pending while a result covers only the camera, and it answers once a result covers both,
 * naming only the denied one. Second, on LanguageSettingsActivity, a request goes through
 * AppPermissions and a camera refusal is fed back under PermissionManager.REQUEST_CODE. The
 * shadow's rationale flag is toggled between rounds to see when SystemPermissionDialogActivity is
 * started.
 */
package com.ss.android.framework.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ss.android.application.app.permission.AppPermissions;
import com.ss.android.uilanguagesetting.LanguageSettingsActivity;
import com.ss.android.uilib.base.page.permission.SystemPermissionDialogActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

  @Test
  public void answerReachesTheRequestItCovers() {
    // A plain Activity is enough here because handleResult is called directly rather than through
    // the activity's result callback.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> answers = new ArrayList<>();
    PermissionManager.getInstance().requestPermissions(activity,
        new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
        new PermissionCallback() {
          @Override
          public void onGranted() {
            answers.add("granted");
          }

          @Override
          public void onDenied(List<String> deniedPermissions) {
            answers.add("denied " + deniedPermissions);
          }
        });

    // An answer for other permissions leaves the request waiting.
    PermissionManager.getInstance().handleResult(activity,
        new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
    // The result named only CAMERA, so the two-permission request got neither onGranted nor
    // onDenied.
    assertEquals(0, answers.size());

    PermissionManager.getInstance().handleResult(activity,
        new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    // Trace: CAMERA granted and RECORD_AUDIO denied give one onDenied listing just RECORD_AUDIO,
    // and no onGranted.
    assertEquals("[denied [android.permission.RECORD_AUDIO]]", answers.toString());
  }

  /**
   * A page's camera request refused for good (the system asks no more) opens the permission
   * dialog page for it; refused once, the system still asks next time, so no page opens.
   */
  @Test
  public void cameraRefusedForGoodOpensThePermissionDialogPage() {
    Activity page = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
    List<String> denied = new ArrayList<>();
    PermissionCallback callback = new PermissionCallback() {
      @Override
      public void onGranted() {
      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
        denied.addAll(deniedPermissions);
      }
    };
    String[] camera = {Manifest.permission.CAMERA};
    int[] refused = {PackageManager.PERMISSION_DENIED};

    shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    AppPermissions.requestPermissions(page, callback, 3);
    // Robolectric records the permission request as a started activity. It is popped here so that
    // the next check sees only what the refusal opened.
    shadowOf(page).getNextStartedActivity(); // the system's request
    page.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, camera, refused);
    // Null means the refusal started nothing further.
    assertNull(shadowOf(page).getNextStartedActivity());

    shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
    AppPermissions.requestPermissions(page, callback, 3);
    shadowOf(page).getNextStartedActivity(); // the system's request
    page.onRequestPermissionsResult(PermissionManager.REQUEST_CODE, camera, refused);
    Intent started = shadowOf(page).getNextStartedActivity();
    assertEquals(SystemPermissionDialogActivity.class.getName(), started.getComponent().getClassName());
    // The dialog page receives the refused permissions as a string array under "permissions".
    assertArrayEquals(camera, started.getStringArrayExtra("permissions"));
    // Both rounds reach onDenied with CAMERA, so it appears twice whether or not the dialog page
    // opened.
    assertEquals("[android.permission.CAMERA, android.permission.CAMERA]", denied.toString());
  }
}
