/*
 * Asks for runtime permissions and reports the outcome through a PermissionCallback.
 * requestPermissions keeps only the permissions not yet granted, stores them with the callback as
 * a pending Request in a shared list, and asks the system for them. A page that receives the
 * system's answer passes it to handleResult, which completes each pending request fully covered by
 * that answer. For denied permissions, the permission dialog page may open before onDenied runs.
 */
package com.ss.android.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ss.android.uilib.base.page.permission.SystemPermissionDialogActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions for callers that want a callback, not a suspend call. Pages hand
 * the system's answer back through handleResult, which tells each request whose permissions it
 * covers.
 */
public class PermissionManager {

  /**
   * Sent with every system request made here. handleResult receives no request code, so the page
   * forwarding results decides which ones belong here.
   */
  public static final int REQUEST_CODE = 0x6F00;

  private static final PermissionManager INSTANCE = new PermissionManager();

  /**
   * Pending requests, guarded by locking the list itself. A request stays here until one answer
   * covers all of its permissions.
   */
  private final List<Request> requests = new ArrayList<>();

  public static PermissionManager getInstance() {
    return INSTANCE;
  }

  /**
   * Permissions already granted are not asked again; when all are, the callback is told at once.
   */
  public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (!isGranted(activity, permission)) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      callback.onGranted();
      return;
    }
    synchronized (requests) {
      requests.add(new Request(missing, callback));
    }
    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
  }

  public void handleRequestResult(Activity activity, String[] permissions, int[] grantResults) {
    handleResult(activity, permissions, grantResults);
  }

  public void handleResult(Activity activity, String[] permissions, int[] grantResults) {
    // Null names in the answer are dropped, so they never match a request.
    List<String> answered = new ArrayList<>();
    for (String permission : permissions) {
      if (permission != null) {
        answered.add(permission);
      }
    }
    List<Request> done = new ArrayList<>();
    // Matched requests are removed under the lock, but their callbacks run after it. A callback
    // that requests again therefore cannot change the list while it is being iterated.
    synchronized (requests) {
      Iterator<Request> iterator = requests.iterator();
      while (iterator.hasNext()) {
        Request request = iterator.next();
        // A request completes only when every one of its permissions is in the answer. For
        // example, a pending [CAMERA, RECORD_AUDIO] stays pending when the answer lists only
        // CAMERA.
        if (answered.containsAll(request.permissions)) {
          iterator.remove();
          done.add(request);
        }
      }
    }
    for (Request request : done) {
      List<String> denied = new ArrayList<>();
      for (String permission : request.permissions) {
        // The lookup uses the original array, not answered, so the index lines up with
        // grantResults.
        int index = Arrays.asList(permissions).indexOf(permission);
        // When grantResults has no entry at that index, for instance when it is empty, the
        // permission's current state decides instead. For example, an answer of [CAMERA,
        // RECORD_AUDIO] with results [GRANTED, DENIED] gives a denied list of [RECORD_AUDIO].
        boolean granted = index < grantResults.length
            ? grantResults[index] == PackageManager.PERMISSION_GRANTED
            : isGranted(activity, permission);
        if (!granted) {
          denied.add(permission);
        }
      }
      if (denied.isEmpty()) {
        request.callback.onGranted();
      } else {
        explainRefused(activity, denied);
        request.callback.onDenied(denied);
      }
    }
  }

  /**
   * Permissions the system no longer asks for (refused for good) are explained on the permission
   * dialog page, whose button leads to the app's settings.
   */
  private static void explainRefused(Activity activity, List<String> denied) {
    List<String> refused = new ArrayList<>();
    for (String permission : denied) {
      if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        refused.add(permission);
      }
    }
    if (!refused.isEmpty()) {
      SystemPermissionDialogActivity.Companion.launch(activity, refused.toArray(new String[0]), null, null);
    }
  }

  private static boolean isGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  private static final class Request {
    final List<String> permissions;
    final PermissionCallback callback;

    Request(List<String> permissions, PermissionCallback callback) {
      this.permissions = permissions;
      this.callback = callback;
    }
  }
}
