/*
 * Reports readiness for a context and whether it is active, and receives typed status updates that
 * carry a StatusToken, a type that declares no members.
 */
package com.ss.android.ad.status;

import android.content.Context;

public interface StatusListener {

  public interface StatusToken {

  }

  public boolean isReady(final Context context);

  public boolean isActive();

  public void onStatus(final int type, final StatusToken token);
}
