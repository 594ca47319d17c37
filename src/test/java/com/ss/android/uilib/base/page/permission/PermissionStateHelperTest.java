/*
 * Tests the two permission classes against Robolectric's shadow permission state.
 * PermissionStateHelper must report the watched permissions once when applied and again only when
 * a resume finds their state changed. PermissionRequestDelegate must turn the system's answer into
 * booleans in the order the permissions were asked.
 */
package com.ss.android.uilib.base.page.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionStateHelperTest {

  @Test
  public void reportsStateOnApplyAndAgainOnlyWhenItChangesByResume() {
    ActivityController<FragmentActivity> controller =
        org.robolectric.Robolectric.buildActivity(FragmentActivity.class).create();
    FragmentActivity activity = controller.get();
    PermissionStateHelper helper = new PermissionStateHelper(activity, activity);
    List<boolean[]> reports = new ArrayList<>();
    String[] watched = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    // applyPermissionState reports straight away, with one flag for each watched permission in the
    // order of the array.
    helper.applyPermissionState((permissions, granted) -> reports.add(granted), watched);
    assertEquals(1, reports.size());
    assertArrayEquals(new boolean[]{false, false}, reports.get(0));

    // The first resume adds no report because nothing has changed since the apply.
    controller.start().resume();
    assertEquals(1, reports.size());

    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    // After camera is granted, a pause and resume makes the helper check again, and this time the
    // flags differ, so a second report arrives.
    controller.pause().resume();
    assertEquals(2, reports.size());
    assertArrayEquals(new boolean[]{true, false}, reports.get(1));
  }

  @Test
  public void requestReportsSystemAnswerInOrderAsked() throws Exception {
    ActivityController<FragmentActivity> controller =
        org.robolectric.Robolectric.buildActivity(FragmentActivity.class).create().start().resume();
    FragmentActivity activity = controller.get();
    PermissionRequestDelegate delegate = new PermissionRequestDelegate(activity, activity);
    String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    // Starts the request as a Deferred so the Java test can feed the answer in afterwards and then
    // read the result.
    kotlinx.coroutines.Deferred<boolean[]> answer = PermissionTestSupport.requestAsync(delegate, activity, asked);
    // Idling lets the request reach the activity, where the shadow records it with its request
    // code.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
        shadowOf(activity).getLastRequestedPermission();
    assertArrayEquals(asked, request.requestedPermissions);

    // Hands the recorded request code back with one result for each permission, granted for camera
    // and denied for audio.
    delegate.onRequestPermissionsResult(activity, request.requestCode, asked,
        new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED,
            android.content.pm.PackageManager.PERMISSION_DENIED});
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // getCompleted throws if the Deferred has not finished, so this line also checks that the
    // answer was delivered after the idle.
    assertArrayEquals(new boolean[]{true, false}, answer.getCompleted());
  }
}
