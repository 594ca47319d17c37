package com.ss.android.framework.permission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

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
    assertEquals(0, answers.size());

    PermissionManager.getInstance().handleResult(activity,
        new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
    assertEquals("[denied [android.permission.RECORD_AUDIO]]", answers.toString());
  }
}
