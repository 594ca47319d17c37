package com.ss.android.uilib.base.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * Starts activities for a page under request codes of its own and completes the matching
 * Deferred when the result comes back. Requests still open when the page is destroyed are
 * cancelled.
 */
public class ResultHelper {

  /**
   * Request codes handed out here start above the codes pages use themselves and stay within the
   * 16 bits that FragmentActivity allows.
   */
  private static final int FIRST_REQUEST_CODE = 0x7000;
  private static final int LAST_REQUEST_CODE = 0xFFFF;

  private final SparseArray<CompletableDeferred<ActivityResult>> pending = new SparseArray<>();
  private int nextRequestCode = FIRST_REQUEST_CODE;

  public void attach(LifecycleOwner owner) {
    owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override
      public void onDestroy(@NonNull LifecycleOwner source) {
        for (int i = 0; i < pending.size(); i++) {
          pending.valueAt(i).cancel(null);
        }
        pending.clear();
      }
    });
  }

  public Deferred<ActivityResult> start(Activity activity, Intent intent, Bundle options) {
    CompletableDeferred<ActivityResult> result = CompletableDeferredKt.CompletableDeferred(null);
    int requestCode = register(result);
    activity.startActivityForResult(intent, requestCode, options);
    return result;
  }

  public Deferred<ActivityResult> start(Fragment fragment, Intent intent, Bundle options) {
    CompletableDeferred<ActivityResult> result = CompletableDeferredKt.CompletableDeferred(null);
    int requestCode = register(result);
    fragment.startActivityForResult(intent, requestCode, options);
    return result;
  }

  /**
   * Completes the request started under requestCode; results for codes this helper did not hand
   * out are left to the page.
   */
  public boolean dispatch(Object host, int requestCode, int resultCode, Intent data) {
    CompletableDeferred<ActivityResult> result = pending.get(requestCode);
    if (result == null) {
      return false;
    }
    pending.remove(requestCode);
    result.complete(new ActivityResult(requestCode, resultCode, data));
    return true;
  }

  private int register(CompletableDeferred<ActivityResult> result) {
    int requestCode = nextRequestCode;
    while (pending.get(requestCode) != null) {
      requestCode = requestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : requestCode + 1;
    }
    nextRequestCode = requestCode == LAST_REQUEST_CODE ? FIRST_REQUEST_CODE : requestCode + 1;
    pending.put(requestCode, result);
    return requestCode;
  }
}
