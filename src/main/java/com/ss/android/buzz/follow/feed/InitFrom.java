/*
 * Five constants naming what triggered a follow feed initialization.
 */
package com.ss.android.buzz.follow.feed;

public enum InitFrom {
  LAUNCH_CATEGORY, FROM_FIRSTFRAME_DONE, FROM_HIDDEN_CHANGE, FROM_ACCOUNT_REFRESH, FROM_RETRY;
}
