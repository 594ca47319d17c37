/*
 * Holds the outcome of one started activity, which ResultHelper.dispatch builds to complete the
 * waiting Deferred.
 */
package com.ss.android.uilib.base.page;

import android.content.Intent;

/**
 * The answer of an activity started with ActivityResultHost.startActivityAsync.
 */
public class ActivityResult {

  /**
   * The code ResultHelper handed out for this start.
   */
  public final int requestCode;
  public final int resultCode;
  public final Intent data;

  public ActivityResult(int requestCode, int resultCode, Intent data) {
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }
}
