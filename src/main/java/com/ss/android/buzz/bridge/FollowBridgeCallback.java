/*
 * Receives a follow result through onResult and a separate onFinish signal.
 */
package com.ss.android.buzz.bridge;

public interface FollowBridgeCallback {
  void onFinish();

  void onResult(FollowBridgeResult followBridgeResult);
}
